#!/usr/bin/env bash
# Starts the replacement match server (python3's http.server over stubs/server on 127.0.0.1:8765),
# then launches the app under Robolectric as Android's launcher does and prints what it shows.
# Arguments are view id names to tap in turn, e.g.: bash stubs/start.sh lyt_premium
set -u
cd "$(dirname "$0")/.."
python3 -m http.server --bind 127.0.0.1 8765 --directory stubs/server >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dms.baseUrl=http://127.0.0.1:8765/ -Dms.tap="$(IFS=,; echo "$*")"
