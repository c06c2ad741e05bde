#!/usr/bin/env bash
# Makes R for the app and for every package that imports an R or owns an AAR's resources, with
# Debian's aapt, and writes the test config that tells Robolectric where the resources are.
# Arguments: the repository root and this module's target folder.
set -euo pipefail
repo=$1
target=$2
aars=$repo/aars/target/aar
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-config/com/android/tools"

res_args=()
packages=()
for d in "$aars"/*/; do
    name=$(basename "$d")
    # support-compat is there for arouter-api's classes only: its attrs clash with androidx core's.
    case "$name" in support-compat-*) continue ;; esac
    if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ -d "$d/res" ]; then packages+=("$pkg"); fi
done
while read -r pkg; do
    [ "$pkg" = com.zenvevel.g360 ] || packages+=("$pkg")
done < <(grep -rhoE "^import (com\.zenvevel\.[a-z0-9.]+)\.R$" "$repo/src/main/java" "$repo/stubs" 2>/dev/null \
    | sed -E 's/^import (.*)\.R$/\1/' | sort -u)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
    -J "$gen" \
    -M "$repo/src/main/AndroidManifest.xml" \
    -S "$repo/src/main/res" "${res_args[@]}" \
    $( [ -d "$repo/src/main/assets" ] && echo -A "$repo/src/main/assets" ) \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$repo/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenvevel.g360
PROPS
