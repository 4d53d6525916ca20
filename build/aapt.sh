#!/bin/bash
# Sample, proven on this project's machines: compiles the app's and the libraries' resources with
# Debian's aapt (packages aapt and android-framework-res): R.java for the app and every library
# package into target/generated-sources/r, the resource table into target/resources.ap_ for
# Robolectric, and the AARs' classes into target/classes so that javac and surefire see them.
set -e
t=$(realpath -m "${1:-target}")
mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
S=""; pk=""
for f in $t/aar/*.aar; do mkdir -p ${f%.aar} && (cd ${f%.aar} && unzip -qo $f); done
for d in $t/aar/*/; do
  d=${d%/}
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qo $d/classes.jar -x 'META-INF/*' 2>/dev/null || true)
  if [ -d $d/res ]; then
    # aapt (v1) does not know the <id name=".."/> tag that newer libraries write
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' $d/res/values/values.xml 2>/dev/null || true
    S="$S -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  pk="$pk${pk:+:}$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$pk" -F $t/resources.ap_ 2>&1 | grep -v 'nothing matches overlay' || true
test -f $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.elneno.cvmaker\nandroid_merged_assets=%s\n' \
  "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" > $t/test-classes/com/android/tools/test_config.properties
