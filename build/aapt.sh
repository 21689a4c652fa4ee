#!/bin/bash
# Generate R.java (manifest package + the other packages the code imports R from) and a resources APK
# for Robolectric with Debian's aapt2 (apt-get install aapt android-framework-res). Called by antrun in
# generate-sources, after the AARs are unpacked under $AAR_DIR/<group>_<artifact>/.
# Every (type, name) that the given R.java files under src/main/java name keeps its id (--stable-ids),
# so those files compile as they stand and agree with the APK.
# Env: BASEDIR, AAR_DIR, OUT_DIR, R_GEN_DIR.
set -euo pipefail
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt2 >/dev/null || { echo "aapt.sh: aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "aapt.sh: $FW missing: apt-get install android-framework-res" >&2; exit 1; }

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
JAVA=$BASEDIR/src/main/java
STAMP=$OUT_DIR/aapt.stamp
APK=$OUT_DIR/resources.ap_
FIXED=$OUT_DIR/aar-res            # library res copied and trimmed for the API 29 framework-res.apk
FLAT=$OUT_DIR/aapt-flat

GIVEN_R=$(find "$JAVA" -name R.java | sort)
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -d "$R_GEN_DIR" ] && \
   [ -z "$(find "$APP_RES" "$ASSETS" "$MANIFEST" "$0" "$BASEDIR/build/r-packages.txt" $GIVEN_R "$AAR_DIR" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "aapt.sh: up to date"; exit 0
fi

# Library resource dirs, lowest priority first (later -R overlays win): material and appcompat last.
LAST=(androidx.appcompat_appcompat com.google.android.material_material)
libs=()
for p in "$AAR_DIR"/*/; do
  n=$(basename "$p"); [[ " ${LAST[*]} " == *" $n "* ]] || libs+=("$n")
done
for d in "${LAST[@]}"; do [ -d "$AAR_DIR/$d" ] && libs+=("$d"); done
rm -rf "$FIXED" "$R_GEN_DIR" "$FLAT"; mkdir -p "$FIXED" "$R_GEN_DIR" "$FLAT"
PKGS=$(grep -v '^\s*#' "$BASEDIR/build/r-packages.txt" | grep -v '^\s*$' | tr '\n' ':')
for n in "${libs[@]}"; do
  d=$AAR_DIR/$n
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -s "$d/R.txt" ]; then
    PKGS+="$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2):"
  fi
  [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ] && cp -r "$d/res" "$FIXED/$n"
done

# The framework-res.apk is API 29: drop folders for API 30+, rewrite what it does not know (ResFix.java).
find "$FIXED" -mindepth 2 -maxdepth 2 -type d -regextype posix-extended -regex '.*-v(3[0-9])(-.*)?$' -exec rm -rf {} +
KNOWN=$OUT_DIR/framework-attrs.txt
[ -s "$KNOWN" ] || aapt dump resources "$FW" | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+' \
  | sed 's#.*attr/##' | sort -u > "$KNOWN"
java "$BASEDIR/build/ResFix.java" "$KNOWN" "$FIXED"

MAIN_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
STABLE=$OUT_DIR/stable-ids.txt
python3 "$BASEDIR/build/r-ids.py" $GIVEN_R | awk -F'\t' -v p="$MAIN_PKG" '$1 != "styleable" {printf "%s:%s/%s = %s\n", p, $1, $2, $3}' > "$STABLE"

LINK_ARGS=()
for n in "${libs[@]}" _resfix; do
  [ -d "$FIXED/$n" ] || continue
  aapt2 compile --dir "$FIXED/$n" -o "$FLAT/$n.zip"
  LINK_ARGS+=(-R "$FLAT/$n.zip")
done
if [ -d "$APP_RES" ]; then
  aapt2 compile --dir "$APP_RES" -o "$FLAT/app.zip"
  LINK_ARGS+=(-R "$FLAT/app.zip")
fi
ASSET_ARGS=()
[ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")
aapt2 link --auto-add-overlay --no-version-vectors -I "$FW" --manifest "$MANIFEST" --stable-ids "$STABLE" \
  "${ASSET_ARGS[@]}" "${LINK_ARGS[@]}" --java "$R_GEN_DIR" -o "$APK"

# The manifest package keeps the one full R, its nested classes made non-final; every other package the
# code or a library reads R from gets a small R whose nested classes extend those (inherited static fields
# resolve in javac and in the JVM). Packages whose R.java is given keep theirs.
MAIN_R=$R_GEN_DIR/${MAIN_PKG//.//}/R.java
sed -i -E 's/public static final class ([A-Za-z_]+) \{/public static class \1 {/' "$MAIN_R"
KINDS=$(grep -oE 'public static class [A-Za-z_]+' "$MAIN_R" | awk '{print $4}')
n=0
for pkg in $(echo "${PKGS%:}" | tr ':' ' ' | sort -u); do
  [ "$pkg" = "$MAIN_PKG" ] && continue
  [ -f "$JAVA/${pkg//.//}/R.java" ] && continue
  dir=$R_GEN_DIR/${pkg//.//}; mkdir -p "$dir"
  { echo "package $pkg;"; echo; echo "/** Made by build/aapt.sh: the ids of $MAIN_PKG.R. */"; echo "public final class R {"
    echo "    private R() { }"
    for k in $KINDS; do echo "    public static final class $k extends $MAIN_PKG.R.$k { private $k() { } }"; done
    echo "}"; } > "$dir/R.java"
  n=$((n + 1))
done
touch "$STAMP"
echo "aapt.sh: $MAIN_PKG.R + $n more R packages -> $APK"
