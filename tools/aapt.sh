#!/usr/bin/env bash
# Resource step of the build (run by Maven in generate-sources): unpacks the aars onto the class
# path, runs Debian's aapt (v1) over the app's res and the aars' res, keeps the generated library
# R classes and drops the app's, and fails when an id that the app's Java code names differs
# from the committed src/main/java/com/garreza/app/R.java.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$gen"
res=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  case $name in
    monitor-*|espresso-*) out=$target/test-classes ;;
    *) out=$target/classes; if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
       # an aar's own launcher icon (pullzoomview's) would win over the app's at its densities
       rm -f "$dir"/res/drawable*/ic_launcher.png ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" -x 'META-INF/*'; fi
  done
done
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  --auto-add-overlay --extra-packages in.srain.cube.views.ptr:com.ecloud.pulltozoomview:com.soundcloud.android.crop \
  -J "$gen" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
ids() {
  awk '/public static final class/ { type = $5 }
       /public static final int [A-Za-z0-9_]+ *= *0x/ { sub(/;.*/, ""); split($5, a, "="); n = a[1]; v = a[2];
         if (v == "") { v = $7 } print type "." n " " v }' "$1" | tr -d ' ' | sed 's/0x/ 0x/' | sort
}
ids "$gen/com/garreza/app/R.java" > "$target/r-generated.txt"
ids "$base/src/main/java/com/garreza/app/R.java" > "$target/r-committed.txt"
rm -f "$gen/com/garreza/app/R.java"
bad=0
for used in $(grep -rhoE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.[A-Za-z0-9_]+' "$base/src/main/java" | sed 's/.*R\.//' | sort -u); do
  want=$(grep -m1 "^$used " "$target/r-committed.txt" | cut -d' ' -f2 || true)
  got=$(grep -m1 "^$used " "$target/r-generated.txt" | cut -d' ' -f2 || true)
  # a resource that no job uses (WelcomeActivity's unused guide pages) is not made
  if [ -n "$got" ] && [ "$want" != "$got" ]; then
    echo "aapt.sh: R.$used is ${got:-missing} in the resources, ${want:-missing} in R.java" >&2
    bad=1
  fi
done
exit $bad
