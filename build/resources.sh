#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies put in
# target/aars, puts their classes in target/classes, and links every res/ with the app's own
# through Debian's aapt2 into target/resources.ap_ and the R classes Robolectric and javac need.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar" "$target/res" "$target/generated-sources/aapt"
mkdir -p "$target/aar" "$target/res" "$target/classes" "$target/generated-sources/aapt" \
    "$target/test-classes/com/android/tools"

packages=com.renrovik.preferences
links=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$target/res/$name.zip"
        links+=(-R "$target/res/$name.zip")
    fi
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done

aapt2 compile --dir src/main/res -o "$target/res/app.zip"
# The app's res comes last, so it wins; com.drarazo.transscreen1.R and com.welsarex.zen.framework.R
# are committed, so R is written for com.renrovik and the AAR packages only.
aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
    -A src/main/assets --java "$target/generated-sources/aapt" --custom-package com.renrovik \
    --extra-packages "$packages" --auto-add-overlay "${links[@]}" -R "$target/res/app.zip"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.drarazo.transscreen1
EOF
