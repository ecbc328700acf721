#!/usr/bin/env bash
# The Android steps Maven has no plugin for here, run in generate-sources:
# the app's sources less the older flow kept out of the build, the AARs unpacked
# (their classes into target/classes), R and the resources apk made by Debian's aapt,
# and the test config through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
rm -rf "$t/app-src" "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

cp -r src/main/java "$t/app-src"
rm "$t/app-src/com/dorrania/scan/utils/DetectUtils.kt" \
   "$t/app-src/com/dorrania/scan/net/DetectObjTask.kt" \
   "$t/app-src/com/dorrania/scan/net/DetectTxtTask.kt"

res=(-S src/main/res)
pkgs=()
for aar in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'; fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  [ -d "$d/res" ] || continue
  # aapt 1 refuses three forms these AARs use; the unpacked copies are mended
  find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
    's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
     s#(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)#$1$2#g;
     s#(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"#$1#g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
done

for aar in "$t"/test-aars/*.aar; do
  unzip -q -o -p "$aar" classes.jar > "$t/test-aar-classes.jar"
  unzip -q -o "$t/test-aar-classes.jar" -d "$t/test-classes" -x 'META-INF/*'
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/app-resources.apk" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app-resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.dorrania.scan
PROPS
