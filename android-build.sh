#!/usr/bin/env bash
# Build step run by Maven in generate-sources (pom.xml, execution android-build).
# Unpacks each AAR that copy-dependencies put in target/aars/<scope>/: its classes go into
# target/classes (test-scope AARs into target/test-classes), its res/ and manifest package
# feed Debian's aapt, which makes R for the app and each library and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
res=(-S src/main/res)
packages=()
for aar in target/aars/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$top/$aar")
    classes=target/classes
    [ "$scope" = test ] && classes=target/test-classes
    mkdir -p "$classes"
    [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$top/$dir/classes.jar" && rm -rf META-INF)
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
