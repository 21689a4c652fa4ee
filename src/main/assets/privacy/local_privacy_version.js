{"local_privacy_version": "1.0"}
