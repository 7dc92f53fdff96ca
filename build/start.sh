#!/bin/bash
# Starts the app as a user does: its launcher activity in Robolectric, against the replacement
# backend. The screen it shows is saved as target/screens/login.png.
exec bash "$(dirname "$0")/test.sh" -Dtest='LoginActivityTest#startsAtLoginAndChecksEmptyEmail' -Dsurefire.failIfNoSpecifiedTests=false
