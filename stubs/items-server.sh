#!/usr/bin/env bash
# Stand-in for the developer's items server: serves stubs/site (the sample feed items/items.txt and the
# thumbnails it names) on 127.0.0.1, port 8765 unless another is given.
exec python3 -m http.server --bind 127.0.0.1 --directory "$(dirname "$0")/site" "${1:-8765}"
