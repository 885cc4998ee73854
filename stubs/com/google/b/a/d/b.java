// Stands in for the API client library's JSON object base (com.google.b.a.d.b). Only super calls:
// the model classes override b, d and e to route back here.
package com.google.b.a.d;

import com.google.b.a.f.t;

public class b extends t {

    public b b(String key, Object value) {
        return (b) super.e(key, value);
    }

    public b d() {
        return (b) super.e();
    }
}
