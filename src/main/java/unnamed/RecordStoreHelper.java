package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreHelper {

	/**
	 * Every key-value pair lives as its own record in this one store, encoded as "#key#value".
	 */
	private static String storeName = "SMadsserver";
	private static  RecordStore recordStore;
	private RecordStoreHelper(){
		
	}
	/**Get the value stored under the key in the record store
	* @param key to find
	* @return the value or empty string "" if not found
	*/
	 public static String getValue(String key)
	 {
		String str="";
		try
		 {
	        // Opening with true creates the store when it does not exist, so a first read finds
	        // zero records and returns "".
	        recordStore=RecordStore.openRecordStore(storeName, true);
	        int s=recordStore.getNumRecords();
	        // Record ids are assumed to run 1..getNumRecords with no gaps; a deleted record would
	        // make getRecord throw and the whole lookup return "".
	        for(int i=1;i<=s;i++)
	          {
	          String val = "#"+key+"#";
	          byte[] rec=recordStore.getRecord(i);
	          String dta=new String(rec);
	          // A record matches when it starts with "#key#"; the value is everything after it.
	          if(dta.startsWith(val))
	           {
	            str=dta.substring(val.length());
	          }
	        }
	        recordStore.closeRecordStore();
	     }catch (RecordStoreException ex)   
			 {
				closeStore();
				return "";
			 }
	 return str;
	}
	/**Put the value in the name passed-if the key already exists, it will be replaced
	* @param key to update
	* @param data the data to save
	 * @return empty string if success else the error message
	*/
	 public static String putValue(String key, String data)
	 {
		 String str="";
         try
		 {
            recordStore=RecordStore.openRecordStore(storeName, true);
			 int s=recordStore.getNumRecords();
				for(int i=1;i<=s;i++)
				 {
               	 String val = "#"+key+"#";
				  byte[] keyValue=recordStore.getRecord(i);
                   String dta=new String(keyValue);
				  if(dta.startsWith(val))
                   {
					 // Each matching record is rewritten, so str ends up non-empty exactly when
					 // the key was found.
					 str ="#"+key+"#"+data;
                     recordStore.setRecord(i, str.getBytes(), 0, str.getBytes().length);
                  }
                }            

        recordStore.closeRecordStore();
		// Reference comparison works only because str still holds the same "" literal when nothing
		// matched; any match replaces it.
		if(str=="")
         return addValue(key,data);
		}catch (RecordStoreException ex) {
            	// Failures come back as the exception message, which may be null rather than a
            	// non-empty string.
            	closeStore();
            	return ex.getMessage();
               }
		
		return "";
	 }



	/**Add a new value to the storeName
	* @param key to add
	* @return empty string if success else the error message
	*/
	
	private static String addValue(String key, String data)
	{
		try
        {
            
          recordStore=RecordStore.openRecordStore(storeName, true);
		   String val="#"+key+"#"+data;
			recordStore.addRecord(val.getBytes(), 0, val.getBytes().length);
            recordStore.closeRecordStore();

       }catch (RecordStoreException ex) {
            	closeStore();
            	return ex.getMessage();
               }
		return "";
	}

	/** Closes the store after a failed call, so that its open count does not stay raised. */
	private static void closeStore()
	{
		try
		{
			recordStore.closeRecordStore();
		}catch (Exception ex) {
		}
	}	
}
