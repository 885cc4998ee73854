/*
 * Streams a bundled asset, opened through the context's asset manager, into the file at the given
 * path, overwriting any file already there, using 24 KB buffers on both sides.
 */
package com.zenvevo.transit.geo;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AssetCopier {

  public static void copyAsset(Context context, String from, String to) throws IOException {
    // Both streams are closed, in reverse order, however the copy ends.
    try (BufferedInputStream fromStream = 
        new BufferedInputStream(context.getAssets().open(from), 24 * 1024);
        BufferedOutputStream toStream = 
        new BufferedOutputStream(new FileOutputStream(to), 24 * 1024)) {
    
      byte[] buffer = new byte[24 * 1024];

      int length = 0;

      // read returns -1 at end of stream, which ends the loop.
      while ((length = fromStream.read(buffer)) > 0) {
        toStream.write(buffer, 0, length);
      }
    
      toStream.flush();
    }
  }
}
