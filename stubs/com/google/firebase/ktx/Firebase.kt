// Stand-in for Firebase's KTX entry object com.google.firebase.ktx.Firebase (firebase-common-ktx); own code.
package com.google.firebase.ktx

object Firebase
