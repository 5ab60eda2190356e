set -e
t=target;S=;P=
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
for f in $t/aars/*.aar;do d=${f%.aar};rm -rf $d;unzip -qo $f -d $d
[ -f $d/classes.jar ]&&unzip -qo $d/classes.jar -d $t/classes
[ -f $d/res/values/values.xml ]&&sed -i -E 's/<id name=/<item type="id" name=/;/android:lStar/d' $d/res/values/values.xml
[ -d $d/res ]&&S="$S -S $d/res"
P=$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml|cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res$S -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages ${P#:}
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=%s/resources.ap_\nandroid_custom_package=com.ralrevio.sh.player\n' $t >$t/test-classes/com/android/tools/test_config.properties
