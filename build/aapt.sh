#!/usr/bin/env bash
# Maven puts no AAR on a class path. This unpacks each AAR that the pom copied to target/aar:
# its classes go into target/classes (the test monitor's into target/test-classes), and its res/
# is linked with the app's by Debian's aapt, which writes R.java for the app, for
# com.syralix.hollylib and for every library package, and the resource APK that Robolectric loads.
# test_config.properties then points Robolectric at the manifest, that APK and the package.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
packages=(com.syralix.hollylib)
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [ ! -e "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        out=$target/classes
        [ "$name" = monitor ] && out=$target/test-classes
        (cd "$out" && jar xf "$dir/classes.jar" && rm -f META-INF/MANIFEST.MF)
        # aapt 1 takes ids only in the <item type="id"> form
        [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        touch "$dir/.unpacked"
    fi
    case $name in
        # the old support library's res clashes with androidx's; its R comes from androidx's
        appcompat-v7|support-compat|recyclerview-v7) ;;
        *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;;
    esac
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.syralix.teamtalk
PROPS
