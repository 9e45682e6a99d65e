package com.brasaria.checkout
