#!/usr/bin/env bash
# The resource step (generate-sources): unpacks the AARs that the dependency plugin copied to
# target/aar/, puts the support library's classes on the class path through target/classes, and has
# Debian's aapt make R for the app and for each AAR's package, and the resource package that
# Robolectric loads (target/resources.ap_ with src/main/assets, named in test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/aapt
unzip -o -q target/aar-test/monitor.aar classes.jar -d target/aar-test
res=(-S src/main/res)
pkgs=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -o -q "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -o -q "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}:com.zalritix.istouch.client.screenmoving:com.brinofen.iposdemo")
aapt package -f -m --auto-add-overlay --no-version-vectors -J target/generated-sources/aapt \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets ${extra:+--extra-packages "$extra"} \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
# A phone's package carries the code as classes.dex, whose CRC the splash screen reads; the code here
# runs from target/classes, so the package gets a placeholder entry of that name.
printf 'dex\n' > target/classes.dex && (cd target && aapt add -f resources.ap_ classes.dex > /dev/null)
# R's values are inlined into the classes that read them, and the compiler sees no changed source when
# only R changes: where R differs from the last build's, it rebuilds the whole module.
rsum=$(cat $(find target/generated-sources/aapt -name R.java | sort) | md5sum)
[ "$rsum" = "$(cat target/R.sum 2>/dev/null)" ] || rm -rf target/maven-status
echo "$rsum" > target/R.sum
# The app's R path is excluded in the compiler (the first commit's R.java), and excludes apply to every
# source root: compile aapt's R classes here, onto the class path.
javac -nowarn -d target/classes $(find target/generated-sources/aapt -name R.java)
