/*
 * Turns a layout id plus its inflated root view into the matching binding object for the androidx
 * data binding runtime. A static SparseIntArray maps each of 29 R.layout values to a local index
 * from 1 to 29. The single-view getDataBinder switches on that index, checks that the view's tag
 * equals the expected "layout/<name>_0" string, and constructs the matching BindingImpl.
 * getLayoutId goes the other way, from tag string to R.layout value, through a map that loads on
 * first use. An unknown layout or tag yields null or 0, while a known layout with a missing or
 * mismatched tag throws.
 */
package com.sylaza.stylist;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.databinding.ActivityAllListBindingImpl;
import com.sylaza.stylist.databinding.ActivityArtWorkBindingImpl;
import com.sylaza.stylist.databinding.ActivityBattleBindingImpl;
import com.sylaza.stylist.databinding.ActivityDiyGameBindingImpl;
import com.sylaza.stylist.databinding.ActivityGameBindingImpl;
import com.sylaza.stylist.databinding.ActivityLaunchBindingImpl;
import com.sylaza.stylist.databinding.ActivityMainBindingImpl;
import com.sylaza.stylist.databinding.ActivityShare2BindingImpl;
import com.sylaza.stylist.databinding.ActivityShareBindingImpl;
import com.sylaza.stylist.databinding.ActivityVip2BindingImpl;
import com.sylaza.stylist.databinding.ActivityVipBindingImpl;
import com.sylaza.stylist.databinding.DialogDownloadingBindingImpl;
import com.sylaza.stylist.databinding.DialogRateUsAdBindingImpl;
import com.sylaza.stylist.databinding.DialogRateUsBindingImpl;
import com.sylaza.stylist.databinding.DialogUnlockBindingImpl;
import com.sylaza.stylist.databinding.ItemAllListBindingImpl;
import com.sylaza.stylist.databinding.ItemArtworkBindingImpl;
import com.sylaza.stylist.databinding.ItemDiyToolBindingImpl;
import com.sylaza.stylist.databinding.ItemModelBindingImpl;
import com.sylaza.stylist.databinding.ItemTestBindingImpl;
import com.sylaza.stylist.databinding.ItemToolBindingImpl;
import com.sylaza.stylist.databinding.ItemToolSmallBindingImpl;
import com.sylaza.stylist.databinding.ViewBattleBindingImpl;
import com.sylaza.stylist.databinding.ViewDecorateBindingImpl;
import com.sylaza.stylist.databinding.ViewDiyGameBindingImpl;
import com.sylaza.stylist.databinding.ViewGameBindingImpl;
import com.sylaza.stylist.databinding.ViewMaterialBindingImpl;
import com.sylaza.stylist.databinding.ViewRoomCashBindingImpl;
import com.sylaza.stylist.databinding.ViewToolUnlockBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so the runtime can ask it for bindings by layout id or by
 * tag. Supporting a further layout takes four matching edits: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. Leaving one out makes that layout come back as null or 0 on one of the
 * paths.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes run from 1 to 29 with no gaps and no duplicates. Zero is kept free because
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder treats 0 as a layout it does
   * not handle.
   */
  private static final int LAYOUT_ACTIVITYALLLIST = 1;

  private static final int LAYOUT_ACTIVITYARTWORK = 2;

  private static final int LAYOUT_ACTIVITYBATTLE = 3;

  private static final int LAYOUT_ACTIVITYDIYGAME = 4;

  private static final int LAYOUT_ACTIVITYGAME = 5;

  private static final int LAYOUT_ACTIVITYLAUNCH = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYSHARE = 8;

  private static final int LAYOUT_ACTIVITYSHARE2 = 9;

  private static final int LAYOUT_ACTIVITYVIP = 10;

  private static final int LAYOUT_ACTIVITYVIP2 = 11;

  private static final int LAYOUT_DIALOGDOWNLOADING = 12;

  private static final int LAYOUT_DIALOGRATEUS = 13;

  private static final int LAYOUT_DIALOGRATEUSAD = 14;

  private static final int LAYOUT_DIALOGUNLOCK = 15;

  private static final int LAYOUT_ITEMALLLIST = 16;

  private static final int LAYOUT_ITEMARTWORK = 17;

  private static final int LAYOUT_ITEMDIYTOOL = 18;

  private static final int LAYOUT_ITEMMODEL = 19;

  private static final int LAYOUT_ITEMTEST = 20;

  private static final int LAYOUT_ITEMTOOL = 21;

  private static final int LAYOUT_ITEMTOOLSMALL = 22;

  private static final int LAYOUT_VIEWBATTLE = 23;

  private static final int LAYOUT_VIEWDECORATE = 24;

  private static final int LAYOUT_VIEWDIYGAME = 25;

  private static final int LAYOUT_VIEWGAME = 26;

  private static final int LAYOUT_VIEWMATERIAL = 27;

  private static final int LAYOUT_VIEWROOMCASH = 28;

  private static final int LAYOUT_VIEWTOOLUNLOCK = 29;

  /**
   * Translates an R.layout value into one of the local indexes above and is sized for exactly the
   * 29 entries put below. A key that was never put reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Filled once when the class is loaded, before any getDataBinder call can read it. Each
    // R.layout value is put once, so no later put overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_list, LAYOUT_ACTIVITYALLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_art_work, LAYOUT_ACTIVITYARTWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_battle, LAYOUT_ACTIVITYBATTLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diy_game, LAYOUT_ACTIVITYDIYGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game, LAYOUT_ACTIVITYGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share2, LAYOUT_ACTIVITYSHARE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip2, LAYOUT_ACTIVITYVIP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_downloading, LAYOUT_DIALOGDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rate_us, LAYOUT_DIALOGRATEUS);
    // dialog_rate_us_ad has its own index 14, separate from dialog_rate_us at 13, and its own tag
    // check in the switch below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rate_us_ad, LAYOUT_DIALOGRATEUSAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unlock, LAYOUT_DIALOGUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_all_list, LAYOUT_ITEMALLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_artwork, LAYOUT_ITEMARTWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_diy_tool, LAYOUT_ITEMDIYTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_model, LAYOUT_ITEMMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test, LAYOUT_ITEMTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tool, LAYOUT_ITEMTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tool_small, LAYOUT_ITEMTOOLSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_battle, LAYOUT_VIEWBATTLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_decorate, LAYOUT_VIEWDECORATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_diy_game, LAYOUT_VIEWDIYGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_game, LAYOUT_VIEWGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_material, LAYOUT_VIEWMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_room_cash, LAYOUT_VIEWROOMCASH);
    // Last entry: the table now holds 29 pairs, one for each of the 29 cases in getDataBinder's
    // switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tool_unlock, LAYOUT_VIEWTOOLUNLOCK);
  }

  /**
   * Returns a new two-element list on every call, holding the mappers of the androidx base
   * adapters and of the com.caverock.androidsvg package, so the data binding runtime can consult
   * them as well as this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.caverock.androidsvg.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Example: R.layout.item_model maps to index 19. If
   * the view's tag is "layout/item_model_0", an ItemModelBindingImpl is returned. Any other
   * non-null tag throws IllegalArgumentException and a null tag throws RuntimeException. A
   * layoutId absent from the lookup returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids read as 0 here, which is what the positive check below relies on.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for a layout this class knows, so views from other layouts may carry
      // no tag at all.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each index from 1 to 29 has a case, and each case either returns or throws, so control
      // never falls out of the switch for a known layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALLLIST: {
          // With the literal on the left of equals, a tag of any type is compared without a cast.
          // Only a String equal to it, including the _0 suffix, matches.
          if ("layout/activity_all_list_0".equals(tag)) {
            return new ActivityAllListBindingImpl(component, view);
          }
          // The message carries the tag that arrived, so a view tagged for another layout shows
          // which value was received.
          throw new IllegalArgumentException("The tag for activity_all_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYARTWORK: {
          if ("layout/activity_art_work_0".equals(tag)) {
            return new ActivityArtWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_art_work is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBATTLE: {
          if ("layout/activity_battle_0".equals(tag)) {
            return new ActivityBattleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_battle is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIYGAME: {
          if ("layout/activity_diy_game_0".equals(tag)) {
            return new ActivityDiyGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diy_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAME: {
          if ("layout/activity_game_0".equals(tag)) {
            return new ActivityGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCH: {
          if ("layout/activity_launch_0".equals(tag)) {
            return new ActivityLaunchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        // activity_share2 has its own index 9 and tag, separate from activity_share at 8. Because
        // the two tag strings differ, neither binding can be built from the other's view.
        case  LAYOUT_ACTIVITYSHARE2: {
          if ("layout/activity_share2_0".equals(tag)) {
            return new ActivityShare2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP2: {
          if ("layout/activity_vip2_0".equals(tag)) {
            return new ActivityVip2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADING: {
          if ("layout/dialog_downloading_0".equals(tag)) {
            return new DialogDownloadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_downloading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATEUS: {
          if ("layout/dialog_rate_us_0".equals(tag)) {
            return new DialogRateUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_us is invalid. Received: " + tag);
        }
        // The full tag is compared, so a view tagged "layout/dialog_rate_us_0" fails this check
        // and throws rather than producing a DialogRateUsAdBindingImpl.
        case  LAYOUT_DIALOGRATEUSAD: {
          if ("layout/dialog_rate_us_ad_0".equals(tag)) {
            return new DialogRateUsAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_us_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUNLOCK: {
          if ("layout/dialog_unlock_0".equals(tag)) {
            return new DialogUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALLLIST: {
          if ("layout/item_all_list_0".equals(tag)) {
            return new ItemAllListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_all_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTWORK: {
          if ("layout/item_artwork_0".equals(tag)) {
            return new ItemArtworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_artwork is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIYTOOL: {
          if ("layout/item_diy_tool_0".equals(tag)) {
            return new ItemDiyToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_diy_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODEL: {
          if ("layout/item_model_0".equals(tag)) {
            return new ItemModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEST: {
          if ("layout/item_test_0".equals(tag)) {
            return new ItemTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOOL: {
          if ("layout/item_tool_0".equals(tag)) {
            return new ItemToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOOLSMALL: {
          if ("layout/item_tool_small_0".equals(tag)) {
            return new ItemToolSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tool_small is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBATTLE: {
          if ("layout/view_battle_0".equals(tag)) {
            return new ViewBattleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_battle is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDECORATE: {
          if ("layout/view_decorate_0".equals(tag)) {
            return new ViewDecorateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_decorate is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIYGAME: {
          if ("layout/view_diy_game_0".equals(tag)) {
            return new ViewDiyGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_diy_game is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGAME: {
          if ("layout/view_game_0".equals(tag)) {
            return new ViewGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_game is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMATERIAL: {
          if ("layout/view_material_0".equals(tag)) {
            return new ViewMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_material is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWROOMCASH: {
          if ("layout/view_room_cash_0".equals(tag)) {
            return new ViewRoomCashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_room_cash is invalid. Received: " + tag);
        }
        // Final case, index 29. No index past this one exists in the lookup table.
        case  LAYOUT_VIEWTOOLUNLOCK: {
          if ("layout/view_tool_unlock_0".equals(tag)) {
            return new ViewToolUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tool_unlock is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the lookup, since every known index returns or throws
    // inside the switch.
    return null;
  }

  /**
   * Overload for a layout with several root views, keyed off the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a null tag throws even though nothing is built
      // afterwards.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still returns null.
      // None of the 29 layouts is bound through this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a tag back to its R.layout value, the reverse of the tag checks in getDataBinder.
   * Example: "layout/view_game_0" returns R.layout.view_game, while null or an unknown tag returns
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here loads InnerLayoutIdLookup and fills its map, so the 29 entries are
    // built only once a tag is first resolved.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, which would otherwise throw NullPointerException for
    // an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a binding id to its name. Only 0 is known, giving "_all"; SparseArray.get returns
   * null for every other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class whose one-entry table loads the first time convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Pairs id 0 with the name "_all", the same value that BR._all holds.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map read by getLayoutId. Each key must match, character for
   * character, the tag literal that its layout's case tests in getDataBinder, or the two
   * directions disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Entries follow the same layout order as INTERNAL_LAYOUT_ID_LOOKUP, with one key per
      // layout, so no put replaces another.
      sKeys.put("layout/activity_all_list_0", R.layout.activity_all_list);
      sKeys.put("layout/activity_art_work_0", R.layout.activity_art_work);
      sKeys.put("layout/activity_battle_0", R.layout.activity_battle);
      sKeys.put("layout/activity_diy_game_0", R.layout.activity_diy_game);
      sKeys.put("layout/activity_game_0", R.layout.activity_game);
      sKeys.put("layout/activity_launch_0", R.layout.activity_launch);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_share2_0", R.layout.activity_share2);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_vip2_0", R.layout.activity_vip2);
      sKeys.put("layout/dialog_downloading_0", R.layout.dialog_downloading);
      sKeys.put("layout/dialog_rate_us_0", R.layout.dialog_rate_us);
      sKeys.put("layout/dialog_rate_us_ad_0", R.layout.dialog_rate_us_ad);
      sKeys.put("layout/dialog_unlock_0", R.layout.dialog_unlock);
      sKeys.put("layout/item_all_list_0", R.layout.item_all_list);
      sKeys.put("layout/item_artwork_0", R.layout.item_artwork);
      sKeys.put("layout/item_diy_tool_0", R.layout.item_diy_tool);
      sKeys.put("layout/item_model_0", R.layout.item_model);
      sKeys.put("layout/item_test_0", R.layout.item_test);
      sKeys.put("layout/item_tool_0", R.layout.item_tool);
      sKeys.put("layout/item_tool_small_0", R.layout.item_tool_small);
      sKeys.put("layout/view_battle_0", R.layout.view_battle);
      sKeys.put("layout/view_decorate_0", R.layout.view_decorate);
      sKeys.put("layout/view_diy_game_0", R.layout.view_diy_game);
      sKeys.put("layout/view_game_0", R.layout.view_game);
      sKeys.put("layout/view_material_0", R.layout.view_material);
      sKeys.put("layout/view_room_cash_0", R.layout.view_room_cash);
      // The 29th and last entry, bringing the map to the same count as the layout constants.
      sKeys.put("layout/view_tool_unlock_0", R.layout.view_tool_unlock);
    }
  }
}
