package com.jalrerel.base.data
