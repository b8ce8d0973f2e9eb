#!/usr/bin/env bash
# Android steps that Maven has no plugin for: unpacks the AARs onto the class path, runs aapt for
# R and the resource apk, and tells Robolectric where they are.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target="$base/target"
aars="$target/aars"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/android" "$target/generated-sources/r"

res_args=(-S "$base/src/main/res")
packages=()
IFS=":" read -r -a paths < "$target/aar-paths.txt" || true
for aar in "${paths[@]}"; do
    [ -n "$aar" ] || continue
    name=$(echo "${aar%.aar}" | tr / _)
    dir="$aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    # Robolectric's own androidx.test AARs belong to the tests only.
    case "$aar" in
        */androidx/test/*) out="$target/test-classes" ;;
        *) out="$target/classes" ;;
    esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qq -o "$jar" -d "$out"
    done
    rm -rf "$out/META-INF"
    [ "$out" = "$target/classes" ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/android/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=com.dranenia.hugong
EOF
