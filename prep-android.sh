#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar/{main,test}
# into: classes on the class path, R.java for the app and every library package,
# and a resource APK (target/resources.ap_) that Robolectric loads.
# Usage: prep-android.sh BASEDIR BUILDDIR
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=${2:-$B/target}; mkdir -p "$T"; T=$(cd "$T" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FW" ]; then
  echo "prep-android: need Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
MAN=$B/src/main/AndroidManifest.xml; RES=$B/src/main/res
X=$T/aar-x; W=$T/aar-res; GEN=$T/generated-sources/r; STAMP=$T/prep-android.stamp
mkdir -p "$T/classes" "$T/test-classes"

# up to date? fingerprint = AAR names/sizes + manifest/res/script paths, sizes, mtimes
FP=$( { ls -l "$T/aar/main" "$T/aar/test" 2>/dev/null | awk '{print $5, $NF}'
        find "$0" "$MAN" "$RES" -type f -printf '%p %s %T@\n' | sort; } | sha1sum | cut -d' ' -f1)
if [ -f "$T/resources.ap_" ] && [ -n "$(ls -A "$GEN" 2>/dev/null)" ] && [ "$(cat "$STAMP" 2>/dev/null)" = "$FP" ]; then
  echo "prep-android: up to date"; exit 0
fi
# forget classes extracted by an earlier run (an AAR may have been removed or changed version)
for kind in main:classes test:test-classes; do
  l=$T/aar-classes-${kind%%:*}.lst
  [ -f "$l" ] && (cd "$T/${kind#*:}" && tr '\n' '\0' < "$l" | xargs -0 -r rm -f)
  rm -f "$l"
done
rm -rf "$X" "$W" "$GEN"; mkdir -p "$X" "$W/_ids/values" "$GEN"

extract_classes() { # aar-dir dest list
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]  # 11 = nothing matched
    unzip -Z1 "$j" | grep -v -e '^META-INF/' -e '/$' >> "$3" || true
  done
}

SARGS=(-S "$RES"); PKGS=()
for aar in "$T"/aar/main/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  extract_classes "$d" "$T/classes" "$T/aar-classes-main.lst"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$W/$n"
    # aapt2-only syntax -> aapt1: <id name=../>, format= on android: attrs inside declare-styleable
    find "$W/$n" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
    SARGS+=(-S "$W/$n")
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# test-only AARs (androidx.test:monitor, espresso-idling-resource): classes only
for aar in "$T"/aar/test/*.aar; do
  n=$(basename "$aar" .aar)
  [ -f "$T/aar/main/$n.aar" ] && continue
  d=$X/test-$n; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  extract_classes "$d" "$T/test-classes" "$T/aar-classes-test.lst"
done
# aapt1 rejects forward @id/ references that aapt2 accepted: declare every id the R.txt files list
{ echo '<resources>'
  cat "$X"/*/R.txt 2>/dev/null | awk '$2=="id"{print "  <item type=\"id\" name=\"" $3 "\"/>"}' | sort -u
  echo '</resources>'; } > "$W/_ids/values/ids.xml"
SARGS+=(-S "$W/_ids")

EXTRA=$(IFS=:; echo "${PKGS[*]}")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MAN" "${SARGS[@]}" -I "$FW" \
  -J "$GEN" --custom-package io.github.qualedor.jywjl --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
echo "$FP" > "$STAMP"
echo "prep-android: $(ls "$T"/aar/main/*.aar | wc -l) AARs, R for app + ${#PKGS[@]} library packages, $T/resources.ap_"
