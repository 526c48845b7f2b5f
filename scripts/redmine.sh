#!/usr/bin/env bash
# Installs Debian's Redmine if it is missing, sets up what the integration uses (REST API, the
# project, the two issue custom fields), starts it on 127.0.0.1 unless it already answers, and
# writes what a client needs to know into target/redmine.properties.
# Settings: REDMINE_PORT (3000), REDMINE_PROJECT (kayako).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
port=${REDMINE_PORT:-3000}
project=${REDMINE_PROJECT:-kayako}
redmine=/usr/share/redmine

if [ ! -d "$redmine" ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q redmine redmine-sqlite thin
fi

mkdir -p "$root/target"
cd "$redmine"
RAILS_ENV=production REDMINE_PROJECT="$project" REDMINE_URL="http://127.0.0.1:$port" rails runner '
Setting.rest_api_enabled = "1"
identifier = ENV["REDMINE_PROJECT"]
Project.find_by_identifier(identifier) || Project.create!(name: identifier, identifier: identifier, tracker_ids: Tracker.pluck(:id))
def field(name)
  IssueCustomField.find_by_name(name) || IssueCustomField.create!(name: name, field_format: "int", is_filter: true, is_for_all: true, tracker_ids: Tracker.pluck(:id))
end
puts "redmine.url=#{ENV["REDMINE_URL"]}"
puts "redmine.apiKey=#{User.find_by_login("admin").api_key}"
puts "redmine.projeto=#{identifier}"
puts "redmine.campoTicket=#{field("Ticket Kayako").id}"
puts "redmine.campoOrdem=#{field("Ordem").id}"
' > "$root/target/redmine.properties"

if ! curl -fs -o /dev/null "http://127.0.0.1:$port/"; then
	RAILS_ENV=production rails server -u thin -b 127.0.0.1 -p "$port" -P /tmp/redmine-$port.pid -d > /dev/null
	for _ in $(seq 60); do
		curl -fs -o /dev/null "http://127.0.0.1:$port/" && break
		sleep 1
	done
fi
curl -fs -o /dev/null "http://127.0.0.1:$port/" || { echo "Redmine did not start on port $port" >&2; exit 1; }
cat "$root/target/redmine.properties"
