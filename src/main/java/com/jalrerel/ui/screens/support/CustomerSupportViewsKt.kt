package com.jalrerel.ui.screens.support
