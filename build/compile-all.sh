#!/usr/bin/env bash
# Whole-tree compile: every file under src/main/java, the staging list's included, in its own
# build folder (target/whole). Prints the number of compiler errors per folder, Kotlin and Java.
# Java is compiled against what Kotlin could build; while Kotlin fails, Java counts run high.
set -uo pipefail
cd "$(dirname "$0")/.."
W=${WHOLE_DIR:-$PWD/target/whole}; mkdir -p "$W"; W=$(cd "$W" && pwd)
M="mvn -B -Dbuild.dir=$W -Dstaging.list=/dev/null"
$M process-resources > "$W/prepare.log" 2>&1 || { tail -30 "$W/prepare.log"; exit 1; }
$M dependency:build-classpath -Dmdep.outputFile="$W/cp.txt" > /dev/null 2>&1
$M kotlin:compile@compile > "$W/kotlin.log" 2>&1
mkdir -p "$W/javac"
find "$W/staged-java" "$W/generated-sources" -name '*.java' > "$W/java-files.txt"
javac -d "$W/javac" -cp "$W/classes:$(cat "$W/cp.txt")" -encoding UTF-8 -nowarn -proc:none \
      -Xmaxerrs 100000 @"$W/java-files.txt" > "$W/javac.log" 2>&1
{
  sed -n "s|^\[ERROR\] file://$W/staged-java/\(.*\)/[^/]*:[0-9]*:[0-9]* .*|kotlin \1|p" "$W/kotlin.log"
  sed -n "s|^$W/staged-java/\(.*\)/[^/]*\.java:[0-9]*: error: .*|java \1|p" "$W/javac.log"
} | sort | uniq -c | sort -k2,2 -k3,3 | awk '{printf "%6d  %-6s %s\n", $1, $2, $3; t[$2]+=$1} END {printf "total: kotlin %d, java %d\n", t["kotlin"], t["java"]}'
echo "logs: $W/kotlin.log $W/javac.log"
