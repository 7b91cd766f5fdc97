#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes into target/classes or target/test-classes), links the app's
# resources with Debian's aapt into R.java files and a resource apk, and tells Robolectric where they are.
# usage: android-prep.sh BASEDIR TARGET APP_PACKAGE EXTRA_R_PACKAGES
set -euo pipefail
base=$1; target=$2; pkg=$3; extra=$4
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/android/assets" "$target/generated-sources/r"
for scope in main test; do
  dest=$target/classes; [ $scope = test ] && dest=$target/test-classes
  for aar in "$target"/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); out=$target/aars/$scope/$name
    [ $scope = test ] && [ -e "$target/aar-files/main/$name.aar" ] && continue
    [ -e "$out/.done" ] && continue
    rm -rf "$out"; mkdir -p "$out"; unzip -q -o "$aar" -d "$out"
    for j in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class'
    done
    [ -d "$out/res" ] && python3 "$base/tools/aapt1_compat.py" "$out/res"
    touch "$out/.done"
  done
done
# the app's own assets (src/main/assets), read through AssetManager
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/android/assets/"
res_args=(-S "$base/src/main/res")
pkgs=$extra
for d in "$target"/aars/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
stamp=$target/android/.inputs
new=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -newer "$stamp" 2>/dev/null | head -1 || true)
if [ ! -e "$stamp" ] || [ -n "$new" ] || [ ! -e "$target/android/resources.ap_" ]; then
  touch "$stamp.next"  # edits made while aapt runs stay newer than the stamp
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  cp "$base/src/main/AndroidManifest.xml" "$target/android/AndroidManifest.xml"
  aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
    -M "$target/android/AndroidManifest.xml" -I "$fw" "${res_args[@]}" \
    -A "$target/android/assets" -J "$target/generated-sources/r" \
    --extra-packages "${pkgs#:}" -F "$target/android/resources.ap_"
  # androidx.core reads ColorStateListItem_android_lStar, an attribute that API 29 lacks: alias it
  for r in $(grep -rl "int\[\] ColorStateListItem *=" "$target/generated-sources/r"); do
    idx=$(sed -n 's/.*public static final int ColorStateListItem_lStar *= *\([0-9]*\);.*/\1/p' "$r" | head -1)
    [ -n "$idx" ] && ! grep -q ColorStateListItem_android_lStar "$r" && \
      sed -i "s/public static final int ColorStateListItem_lStar *=/public static final int ColorStateListItem_android_lStar = $idx;\n        public static final int ColorStateListItem_lStar =/" "$r"
  done
  mv "$stamp.next" "$stamp"
fi
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/android/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_merged_assets=$target/android/assets
android_custom_package=$pkg
PROPS
