#!/bin/sh
# Stand-in for the device Samba build's samba.sh: "start <debug level>" starts this folder's smbd and nmbd as daemons
# (logs var/log.smbd and var/log.nmbd, pid files in var/locks); "stop" ends them and smbd's samba-dcerpcd.
D=$(cd "$(dirname "$0")" && pwd)
# a daemon runs while the process its pid file names has its name (a zombie has none)
alive() { grep -q "$1" "/proc/$(cat "$D/var/locks/$1.pid" 2>/dev/null)/cmdline" 2>/dev/null; }
case "$1" in
start)
	for n in smbd nmbd; do
		"$D/$n" -D -d "${2:-0}" -l "$D/var" </dev/null >/dev/null 2>&1 || exit 1
	done;;
stop)
	for n in smbd nmbd samba-dcerpcd; do
		alive $n && kill "$(cat "$D/var/locks/$n.pid")"
	done
	for n in smbd nmbd samba-dcerpcd; do
		i=50; while alive $n && [ $((i -= 1)) -gt 0 ]; do sleep 0.1; done
	done;;
*)
	exit 2;;
esac
exit 0
