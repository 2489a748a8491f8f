#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the libraries' AARs that Maven copied to target/aars (their classes into
# target/classes, on both class paths), then has Debian's aapt make R (for the app, com.zensatix.ecommerce.common.ui and every
# library package) and the resource table that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aar" "$T/generated-sources/r" "$T/resources.ap_"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res=(-S src/main/res)
pkgs=(com.zensatix.ecommerce.common.ui)
for aar in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$T/classes" >/dev/null
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    if [ -d "$d/res" ]; then
        # aapt 1 lacks three forms of aapt2 that some AARs use.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res+=(-S "$d/res")
    fi
done

# jiecaovideoplayer 4.8.3 names the support library's appcompat classes; their androidx names have the same length.
if [ -d "$T/classes/fm/jiecao" ]; then
    find "$T/classes/fm/jiecao" -name '*.class' -exec perl -0777 -pi -e \
        's#android/support/v7/(app|view)/#androidx/appcompat/$1/#g' {} +
fi

extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.zensatix.education.app$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --custom-package com.zensatix.education.app \
    --extra-packages "$extra" "${res[@]}" 2>&1 | grep -v -e 'libpng warning' >&2 || true
[ -f "$T/resources.ap_" ] && [ -f "$T/generated-sources/r/com/zensatix/education/app/R.java" ] || { echo "aapt failed" >&2; exit 1; }

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zensatix.education.app
EOF
