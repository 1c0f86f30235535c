package com.jalrerel.ui.widgets
