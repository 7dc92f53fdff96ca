#!/bin/bash
# Builds the app and runs its tests under Robolectric, with the replacement backend running in its
# own process for the length of the run. Extra arguments go to Maven (e.g. -Dtest=LoginActivityTest).
set -e
cd "$(dirname "$0")/.."
if [ -f stubs/server/server.sh ]; then
  bash stubs/server/server.sh start
  trap 'bash stubs/server/server.sh stop' EXIT
fi
mvn -B --no-transfer-progress test "$@"
