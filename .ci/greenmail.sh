#!/usr/bin/env bash
# Starts (start) or stops (stop) the mail server that replaces the program's SMTP server:
# GreenMail standalone (com.icegreen:greenmail-standalone, from Maven Central) on 127.0.0.1,
# SMTP 3025, IMAP 3143 and its REST API on 8025, any user and password accepted.
# Read what arrived: curl -s http://127.0.0.1:8025/api/user/<address>/messages/INBOX
set -u
VERSION=2.1.5
DIR=/tmp/jlojch-greenmail
JAR=$DIR/greenmail-standalone-$VERSION.jar
PID=$DIR/greenmail.pid
case "${1:-}" in
start)
	if [ -f "$PID" ] && kill -0 "$(cat "$PID")" 2>/dev/null; then exit 0; fi
	mkdir -p "$DIR"
	if ! [ -f "$JAR" ]; then
		mvn -B -q dependency:copy -Dartifact=com.icegreen:greenmail-standalone:$VERSION -DoutputDirectory="$DIR" || exit 1
	fi
	java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.hostname=127.0.0.1 \
		-Dgreenmail.api.hostname=127.0.0.1 -Dgreenmail.api.port=8025 -Dgreenmail.auth.disabled \
		-jar "$JAR" >"$DIR/greenmail.log" 2>&1 &
	echo $! >"$PID"
	for _ in $(seq 1 60); do
		if (exec 3<>/dev/tcp/127.0.0.1/3025) 2>/dev/null; then exit 0; fi
		sleep 0.5
	done
	echo "GreenMail no responde en 127.0.0.1:3025 (ver $DIR/greenmail.log)" >&2
	exit 1
	;;
stop)
	[ -f "$PID" ] && kill "$(cat "$PID")" 2>/dev/null
	rm -f "$PID"
	;;
*)
	echo "uso: bash .ci/greenmail.sh start|stop" >&2
	exit 2
	;;
esac
exit 0
