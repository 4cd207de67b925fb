#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the support library aars, makes R
# and the resource package with Debian's aapt, lays out the assets with the database and tells
# Robolectric where all of it is.
set -euo pipefail
cd "$(dirname "$0")"
target="$PWD/target"
framework=/usr/share/android-framework-res/framework-res.apk

res_dirs=()
packages=()
mkdir -p "$target/classes" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
packages+=(org.valrotor.baselib org.valrotor.notes)

# assets: the committed ones plus the database made from its SQL text; aapt packs them
# uncompressed, so that they can be opened as file descriptors
rm -rf "$target/assets" && cp -r src/main/assets "$target/assets"
mkdir -p "$target/assets/databases"
sqlite3 "$target/assets/databases/appDatabase" < src/main/sql/appDatabase.sql

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -A "$target/assets" -0 "" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=org.valrotor.notfallmedikamentepro3
EOF
