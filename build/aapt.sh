#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied, puts the unpacked AARs' classes on the class path, runs
# Debian's aapt on the app's and the AARs' resources to write R (the app's in
# com.vr9.cv62.tvl, one per library package) and the resource apk, and writes Robolectric's
# test_config.properties.
set -euo pipefail
T=target
GEN=$T/generated-sources/r
mkdir -p "$GEN" $T/aar $T/classes $T/test-classes/com/android/tools
for aar in $T/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    # aapt 10 takes ids declared as <item type="id">, not the newer <id> tag
    [ -d "$dir/res/values" ] && sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
  fi
done
for jar in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
done
res=()
packages=()
for dir in $T/aar/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.vr9.cv62.tvl --extra-packages "$extra" -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.vr9.cv62.tvl
PROPS
