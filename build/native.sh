#!/usr/bin/env bash
# Builds the native stand-ins under stubs/ (see README) into the library path of the tests
# and of the start command: each stubs/<name>.c becomes lib<name>.so.
# Args: <cc> <output dir> <java.home>
set -euo pipefail
CC=$1; OUT=$2; JH=$3
BASE=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$OUT"
for c in "$BASE"/stubs/*.c; do
  [ -f "$c" ] || continue
  n=$(basename "$c" .c)
  $CC -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" -o "$OUT/lib$n.so" "$c"
done
