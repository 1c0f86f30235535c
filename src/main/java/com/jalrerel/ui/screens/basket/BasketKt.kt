package com.jalrerel.ui.screens.basket
