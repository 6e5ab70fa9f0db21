/*
 * Parses JSON array text from a JSONTokener into the values Vector and serializes it back. Empty
 * slots between separators are stored as null. toString formats each element with
 * JSONObject.valueToString.
 */
package unnamed;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JSONArray
{

    public JSONArray()
    {
        values = new Vector();
    }

    public JSONArray(JSONTokener x)
        throws JSONException
    {
        this();
        // Consumes the opening character without checking that it is '['.
        x.nextClean();
        if(x.nextClean() == ']')
        {
            return;
        } else
        {
            x.back();
            do
            {
                // A separator where a value should be means an empty slot, e.g. "[1,,2]" yields 1,
                // null, 2.
                if(x.nextClean() == ',')
                {
                    x.back();
                    values.addElement(null);
                } else
                {
                    x.back();
                    values.addElement(x.nextValue());
                }
                switch(x.nextClean())
                {
                case ',':
                // ';' is accepted as a separator, and a trailing separator before ']' ends the
                // array.
                case ';':
                    if(x.nextClean() == ']')
                        return;
                    x.back();
                    break;

                case ']':
                    return;

                default:
                    throw x.syntaxError("Expected a ',' or ']'");
                }
            } while(true);
        }
    }

    public JSONArray(String source)
        throws JSONException
    {
        this(new JSONTokener(source));
    }


    public final String getString(int i)
        throws JSONException
    {
         // Out-of-range indices and stored nulls both throw.
         Object object = (i >= 0 && i < values.size() ? values.elementAt(i) : null);
        if(object == null)
            throw new JSONException("JSONArray[" + i + "] not found.");
        else
            return object.toString();
    }

    private String join(String separator)
        throws JSONException
    {
        int len = values.size();
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < len; i++)
        {
            if(i > 0)
                sb.append(separator);
            sb.append(JSONObject.valueToString(values.elementAt(i)));
        }

        return sb.toString();
    }

    public final String toString()
    {
        try
        {
            return "[" + join(",") + "]";
        }
        catch(Exception e)
        {
            // Serialization failures return null instead of throwing.
            return null;
        }
    }

    public Vector values;
}
