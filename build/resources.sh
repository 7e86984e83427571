#!/usr/bin/env bash
# Unpacks the AARs onto the class path and links the resources with aapt2 (see README).
set -euo pipefail
base="$1"; t="${2:-$base/target}"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar-x" "$t/res-zips" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
pkgs=(); libzips=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$t/aar-x/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$t/classes" && jar xf "$j" && rm -rf META-INF/versions 2>/dev/null || true)
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$t/res-zips/$name.zip"
    fi
    touch "$dir/.done"
  fi
  [ -f "$t/res-zips/$name.zip" ] && libzips+=(-R "$t/res-zips/$name.zip")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
rm -f "$t/res-zips/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$t/res-zips/app.zip"
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${libzips[@]}" -R "$t/res-zips/app.zip" --java "$t/generated-sources/r" \
  --extra-packages "$extra" -o "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.fennotra.framex
P
