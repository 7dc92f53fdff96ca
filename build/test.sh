#!/bin/bash
# Builds the app and runs its tests under Robolectric.
set -e
cd "$(dirname "$0")/.."
mvn -B -q test
