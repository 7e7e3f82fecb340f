package androidx.databinding;

/** The class DataBindingUtil instantiates (normally generated): merges the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sylaza.stylist.DataBinderMapperImpl());
  }
}
