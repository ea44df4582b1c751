#!/usr/bin/env bash
# Puts each AAR's classes on the class path (target/classes) and compiles the app's resources with Debian's aapt
# into generated R classes and target/app.ap_, which Robolectric finds through test_config.properties.
set -eu
cd "$(dirname "$0")/.."
out=target/generated-sources/aapt
config=target/test-classes/com/android/tools
mkdir -p target/classes "$out" "$config"
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$extra" -J "$out" -F target/app.ap_
echo "android_resource_apk=$PWD/target/app.ap_" > "$config/test_config.properties"
