#!/usr/bin/env bash
# Copies src/main/java into the staged source folder that both compilers read, leaving out
# the files named in the staging list (paths relative to src/main/java, one a line, '#' comments).
# Args: <source dir> <staged dir> <list file>
set -euo pipefail
SRC=$1; OUT=$2; LIST=$3
rm -rf "$OUT"; mkdir -p "$OUT"
cp -pr "$SRC/." "$OUT/"
n=0
if [ -f "$LIST" ]; then
  while read -r f _; do
    case "$f" in ''|'#'*) continue ;; esac
    rm -f "$OUT/$f"; n=$((n + 1))
  done < "$LIST"
fi
find "$OUT" -name '*.2.java' -delete
echo "stage-sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) files staged, $n left out by $LIST"
