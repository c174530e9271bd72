#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar/{main,test} into what javac, kotlinc,
# surefire and Robolectric use:
#  - classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test-only AARs -> target/test-classes
#  - R.java for the app and every AAR package (aapt, same final ids) -> target/generated-sources/r
#  - the binary resources APK -> target/android/resources.ap_
#  - com/android/tools/test_config.properties (read by Robolectric) -> target/test-classes
#  - AARs (not androidx/material) whose classes still use android.support.* are jetified first
# Usage: android-prep.sh <basedir> <builddir> <aapt> <framework-res.apk> <jetifier-classpath>
set -euo pipefail
BASE=$1; BUILD=$2; AAPT=${3:-aapt}; FW=${4:-/usr/share/android-framework-res/framework-res.apk}; JETIFIER_CP=${5:-}
MANIFEST=$BASE/src/main/AndroidManifest.xml
EXP=$BUILD/aar/exploded
GEN=$BUILD/generated-sources/r
OUT=$BUILD/android
command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-prep: $FW missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$EXP" "$GEN" "$OUT"
mkdir -p "$EXP" "$GEN" "$OUT" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

explode() { # $1 = .aar file, $2 = classes dir to merge its classes into
  local d="$EXP/$(basename "$1" .aar)"
  mkdir -p "$d"
  unzip -q -o "$1" -d "$d"
  # aapt v1 reads only <item type="id" name=".."/>; newer AARs write <id name=".."/>
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  local j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

# Jetifier: AGP rewrites android.support.* -> androidx.* in third-party AARs (android.enableJetifier); do the same
shopt -s nullglob
to_jetify=()
for aar in "$BUILD"/aar/main/*.aar "$BUILD"/aar/test/*.aar; do
  case "$(basename "$aar")" in androidx.*|com.google.android.material.*|com.android.support.*) continue ;; esac
  [[ "$aar" == "$BUILD"/aar/test/* && -f "$BUILD/aar/main/$(basename "$aar")" ]] && continue
  tmp=$(mktemp -d); unzip -q -o "$aar" classes.jar 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    # (the '|| true' keeps pipefail from turning grep -q's early exit, a SIGPIPE for unzip, into "no match")
    if [ -f "$j" ] && { unzip -p "$j" '*.class' 2>/dev/null || true; } | grep -a -q 'android/support/'; then to_jetify+=("$aar"); break; fi
  done
  rm -rf "$tmp"
done
if [ ${#to_jetify[@]} -gt 0 ]; then
  [ -n "$JETIFIER_CP" ] || { echo "android-prep: jetifier class path missing" >&2; exit 1; }
  java -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "${to_jetify[@]}"
fi

APP_PKG=$(pkg_of "$MANIFEST")
res_args=(-S "$BASE/src/main/res")
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args+=(-A "$BASE/src/main/assets")
pkgs=()
for aar in "$BUILD"/aar/main/*.aar; do
  explode "$aar" "$BUILD/classes"
  d="$EXP/$(basename "$aar" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then asset_args+=(-A "$d/assets"); fi
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [[ " ${pkgs[*]-} " != *" $p "* ]]; then pkgs+=("$p"); fi
done
for aar in "$BUILD"/aar/test/*.aar; do
  [ -f "$BUILD/aar/main/$(basename "$aar")" ] && continue   # already on the main class path
  explode "$aar" "$BUILD/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]-}")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" -F "$OUT/resources.ap_" ${extra:+--extra-packages "$extra"}

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
PROPS
# the copies are made again on every build; removing them keeps AARs of an old version from lingering
rm -rf "$BUILD/aar/main" "$BUILD/aar/test"
echo "android-prep: ${#pkgs[@]} AAR packages, R.java for $APP_PKG${extra:+:$extra}"
