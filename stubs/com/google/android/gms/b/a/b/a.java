// Stand-in for Play services' signed-in person: carries nothing.
package com.google.android.gms.b.a.b;

public class a {
}
