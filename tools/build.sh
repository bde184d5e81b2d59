#!/usr/bin/env bash
# Builds the app and runs what is asked:
#   tools/build.sh test    builds and runs every test
#   tools/build.sh start [-Dname=value ...]   builds and starts the app in Robolectric (what it
#                          shows goes to target/start); the -D settings reach the started app
# Installs Debian's aapt and framework resources when the machine lacks them, fetches the Android
# libraries (AARs), puts their classes in one jar each for main and test, and links their
# resources with the app's own by aapt, which writes R for the app and every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
AAR=target/aar
if [ ! -f $AAR/main.jar ] || [ tools/aars.xml -nt $AAR/main.jar ]; then
  rm -rf $AAR && mvn -q -B -f tools/aars.xml package -Daar.dir="$PWD/$AAR"
  for kind in main test; do
    mkdir -p $AAR/$kind-classes
    for aar in $AAR/$kind/*.aar; do
      dir=$AAR/x/$(basename "$aar" .aar)
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $AAR/$kind-classes -x 'META-INF/*'
    done
    jar cf $AAR/$kind.jar -C $AAR/$kind-classes .
  done
fi
RES=(-S src/main/res); PKGS=()
for dir in $AAR/x/*; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res") || continue
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -I "$FRAMEWORK" \
  -F target/resources.ap_ -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
rm -rf target/main-src
case "${1:-test}" in
  test) mvn -B test ;;
  start) shift; mvn -B -Pstart test "$@" ;;
  *) echo "usage: tools/build.sh [test|start]" >&2; exit 2 ;;
esac
