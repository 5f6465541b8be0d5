/*
 * Reads a text asset from the app context's AssetManager into one string, line by line.
 */
package tai.mengzhu.circle.util;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import tai.mengzhu.circle.App;

public class AssetReader {

    public static String readAssetFile(String fileName) {
        StringBuffer sb = new StringBuffer();
        AssetManager am = App.getContext().getAssets();
        try (InputStreamReader isr = new InputStreamReader(am.open(fileName));
             BufferedReader br = new BufferedReader(isr)) {
            String line;
            // readLine drops line breaks, so all lines are joined with no separator; on a read
            // error the text read so far, possibly empty, is returned.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
