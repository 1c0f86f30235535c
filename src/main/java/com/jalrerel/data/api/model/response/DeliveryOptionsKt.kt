package com.jalrerel.data.api.model.response
