#!/bin/sh
# Called by Maven (antrun, generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path, builds the shipped database from its SQL and lets aapt
# make R and the resource package (res and assets) that Robolectric loads.
set -e
T=target
for aar in $T/aars/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # androidx.test comes with Robolectric and belongs to the tests only
    case "$dir" in */monitor-*|*/espresso-*) classes=$T/test-classes ;; *) classes=$T/classes ;; esac
    mkdir -p "$classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
done
rm -rf $T/assets
mkdir -p $T/assets/databases $T/generated-sources/r
cp -r src/main/assets/. $T/assets/
sqlite3 $T/assets/databases/database.db < src/main/database.sql
aapt package -f -m --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:com.astuetz.pagerslidingtabstrip \
    -M src/main/AndroidManifest.xml -S src/main/res \
    -S $T/aar/appcompat-v7-*/res -S $T/aar/pagerslidingtabstrip-*/res \
    -A $T/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/firstaid.ap_
