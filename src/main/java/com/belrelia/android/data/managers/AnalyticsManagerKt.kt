package com.belrelia.android.data.managers
