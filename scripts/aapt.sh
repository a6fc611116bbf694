#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that target/aar holds, puts their classes into
# target/classes, and makes with one aapt run the R classes (app and libraries) and the resource
# package that Robolectric loads, so that their ids agree.
set -e
cd target
rm -rf aar-unpacked gen
mkdir -p aar-unpacked gen classes test-classes/com/android/tools
res= packages=
for aar in aar/*.aar; do
    dir=aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F app.ap_ --extra-packages "${packages#:}"
echo "android_resource_apk=$PWD/app.ap_" > test-classes/com/android/tools/test_config.properties
