#!/usr/bin/env bash
# usage: aapt.sh <unpacked AARs dir> <out dir> <generated sources dir> <android-all jar> <src/main dir>
# Needs Debian's aapt (v1) and android-framework-res: apt-get install -y aapt android-framework-res
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
aars=$1 out=$2 gen=$3 android_all=$4 main=$5
FW=/usr/share/android-framework-res/framework-res.apk          # API 29
MANIFEST=$main/AndroidManifest.xml
APP_R=$main/java/com/sylaza/stylist/R.java          # the given R.java, fixed ids
APP_PKG=com.sylaza.stylist
rm -rf "$out" "$gen"; mkdir -p "$out" "$gen"

# 0. framework-res.apk is API 29; AARs name newer framework attrs (core's android:lStar, API 31).
#    A stub package "android" (aapt -x: package id 0x01) declares every attr newer than API 29
#    at its real id, read from android-all's android.R$attr; aapt links against both.
mkdir -p "$out/stub/res/values"
max29=$(aapt dump resources "$FW" | sed -n 's/.*spec resource 0x\(0101[0-9a-f]*\) android:attr.*/\1/p' | sort | tail -1)
(cd "$out/stub" && unzip -q -o "$android_all" 'android/R$attr.class')
{ echo '<resources>'
  javap -constants "$out/stub/android/R\$attr.class" \
    | sed -n 's/.*static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' \
    | awk -v m="$max29" '{ id = sprintf("%08x", $2) } id > m {
        printf "  <attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n", $1
        printf "  <public type=\"attr\" name=\"%s\" id=\"0x%s\"/>\n", $1, id }'
  echo '</resources>'; } > "$out/stub/res/values/attrs.xml"
echo '<manifest package="android"/>' > "$out/stub/AndroidManifest.xml"
aapt package -f -x -M "$out/stub/AndroidManifest.xml" -S "$out/stub/res" -F "$out/stub.apk"

# 1. AAR res/ rewritten for aapt v1 (see ResFilter.java); one -S per library
java "$here/build-tools/ResFilter.java" "$aars" "$out/libres" 29 > "$out/libres.txt"
S=(); while read -r d; do S+=(-S "$d"); done < "$out/libres.txt"
# library packages that need an R class: each AAR with a non-empty R.txt
pkgs=$(for m in "$aars"/*/AndroidManifest.xml; do d=$(dirname "$m")
         if [ -s "$d/R.txt" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; fi
       done | sort -u | paste -sd: -)
common=(package -f --auto-add-overlay --non-constant-id -M "$MANIFEST" -I "$FW" -I "$out/stub.apk")

# 2. pass 1, ids free: only to learn every resource's real name (R.java has '_' for '.')
aapt "${common[@]}" -S "$main/res" "${S[@]}" -F "$out/pass1.ap_" 2> >(grep -v "ResourceType W" >&2)
aapt dump resources "$out/pass1.ap_" > "$out/pass1.txt"

# 3. public.xml from the given R.java, added to a copy of the app's res
cp -r "$main/res" "$out/appres"
java "$here/build-tools/PublicXml.java" gen "$APP_R" "$out/pass1.txt" "$out/appres/values/zz_public_from_R.xml"

# 4. pass 2: the .ap_ Robolectric loads, and the library R classes
aapt "${common[@]}" -m -J "$gen" -S "$out/appres" "${S[@]}" --extra-packages "$pkgs" -F "$out/app.ap_" 2> >(grep -v "ResourceType W" >&2)
# assets are zipped in as they are (aapt -A refuses some of the file names the code builds)
if [ -d "$main/assets" ]; then ap=$(realpath "$out/app.ap_"); (cd "$main" && zip -qr "$ap" assets); fi
cp "$MANIFEST" "$out/AndroidManifest.xml"

# 5. the app's R is given in the sources: check aapt agrees with it, then drop aapt's copy
app_r_gen="$gen/${APP_PKG//.//}/R.java"
java "$here/build-tools/PublicXml.java" check "$APP_R" "$app_r_gen"
rm "$app_r_gen"
echo "aapt: $out/app.ap_, R classes for $(echo "$pkgs" | tr ':' '\n' | wc -l) library packages"
