/*
 * Provides a form for creating or editing one AccountToolRoom record, with fields for machine
 * name, make, capacity and quantity, plus attached images. When the IsFromList extra is false,
 * Save inserts a new row under a freshly generated UUID. When it is true, the row is first loaded
 * through a GetDataSet query and copied into the fields, and Save then runs an update. Every
 * database and upload call runs on LocalToolRoomAsyncTask. After an insert or update returns
 * "true", a second task uploads the images held in the static map Globle.toolImgStringList, keyed
 * 0,1,2…, and then closes the activity. In edit mode the first ImgArraySize keys hold empty
 * placeholders for images already stored, so only later keys are uploaded.
 */
package com.lanritix.winerpconnect.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import lanritix.com.liveedgedetection.activity.ScanActivity;
import lanritix.com.liveedgedetection.util.ScanUtils;

import com.lanritix.winerpconnect.Adapter.ImgStringAdapter;
import com.lanritix.winerpconnect.Java.Globle;
import com.lanritix.winerpconnect.Java.HorizontalListView;
import com.lanritix.winerpconnect.Model.ToolRoom;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.ksoap2.serialization.SoapObject;

public class AddToolRoomActivity extends AppCompatActivity {

    ActionBar actionBar;
    EditText edtMachineName,edtMake,edtCapacity,edtQty;
    ImageButton imgbtnAddImage;
    Button btnSave;
    /**
     * Lets generateToolRoomID create a UUID once per screen, so the insert query and every upload
     * file name share the same record id.
     */
    boolean isToolRoomIDGenerated=false;
    SharedPreferences sharedPreferences;
    /**
     * In edit mode this comes from the intent extra. In create mode it is set by the first
     * generateToolRoomID call.
     */
    String stToolRoomID;
    /**
     * Read from the IsFromList extra. It chooses insert or update on Save and decides which map
     * keys uploadImgFile sends.
     */
    boolean isupdate = false;
    HorizontalListView horizontalListView;
    /**
     * Number of images already on the server, parsed from ImageCunt in setToolData. It stays 0 in
     * create mode. In edit mode, uploads start at this key.
     */
    public int ImgArraySize=0;
    /**
     * Lets onActivityResult accept only results from the ScanActivity launches in selectImage.
     */
    private static final int REQUEST_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tool_room);

        actionBar=getSupportActionBar();
        // Supplies the AccountID used in the insert, the update and every upload call.
        sharedPreferences=getSharedPreferences("LoginDtls",MODE_PRIVATE);
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.close_white));
            actionBar.setHomeButtonEnabled(true);
        }
        // Must run before anything below touches btnSave or horizontalListView, which finViews
        // looks up.
        finViews();

        if(Globle.toolImgStringList!=null){
            Globle.toolImgStringList=null;
        }
        // The map is static and shared, so it is replaced on every screen open. Without this,
        // images left by an earlier screen would be counted and uploaded with this record.
        Globle.toolImgStringList=new HashMap<>();

        isupdate=getIntent().getBooleanExtra("IsFromList",false);
        if(!isupdate) {
            btnSave.setText("Save");
        } else {
            stToolRoomID=getIntent().getStringExtra(enumData.enumToolRoomDetails.AccountToolRoomID.toString());
            // Selects the seven columns that the GetToolRoom branch maps into ToolRoom, filtering
            // by the @id parameter of sp_executesql. The id value is passed through
            // NetworkUtils.sqlText.
            String gettoolroom="exec sp_executesql N'Select "+ enumData.enumToolRoomDetails.AccountToolRoomID.toString()+","+ enumData.enumToolRoomDetails.AccountID.toString()+","
                    + enumData.enumToolRoomDetails.Machines.toString()+","+ enumData.enumToolRoomDetails.Make.toString()+","+
                    enumData.enumToolRoomDetails.Capacity.toString()+","+enumData.enumToolRoomDetails.Qty.toString()+","+
                    enumData.enumToolRoomDetails.ImageCunt.toString() +" from AccountToolRoom where "+ enumData.enumToolRoomDetails.AccountToolRoomID.toString()+"=@id', N'@id nvarchar(50)', @id = "+
                    NetworkUtils.sqlText(stToolRoomID);
            // The result is parsed in onPostExecute under GetToolRoom and handed to setToolData,
            // which fills the fields and the image placeholders.
            new LocalToolRoomAsyncTask(enumLocalToolRoom.GetToolRoom,gettoolroom).execute();
            btnSave.setText("Update");
        };

        imgbtnAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateForm shows its own toast on failure, so nothing is sent unless every
                // check passes.
                if(validateForm()) {
                    if(!isupdate) {
                        insetToolRoom();
                    } else {
                        updateToolRoom();
                    }
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return (true);
            default:
                return (super.onOptionsItemSelected(item));
        }
    }
    /**
     * Checks network access first, then each field in screen order. It stops at the first empty
     * one, so only one toast is shown per tap. It returns true only when all four fields are
     * non-empty.
     */
    boolean validateForm() {
        boolean isValid=false;
        if(!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showToast(this, "No internet access.");
        } else if (edtMachineName.getText().toString().equalsIgnoreCase("")) {
                NetworkUtils.showToast(this, "Plaese enter machine name.");
        } else if (edtMake.getText().toString().equalsIgnoreCase("")) {
            NetworkUtils.showToast(this, "Please enter make by.");
        } else if (edtCapacity.getText().toString().equalsIgnoreCase("")) {
            NetworkUtils.showToast(this, "Please enter capacity.");
        } else if (edtQty.getText().toString().equalsIgnoreCase("")) {
            NetworkUtils.showToast(this, "Please enter quantity.");
        }  else {
            isValid=true;
        }
        return isValid;
    }
    /**
     * Runs on the background thread from doInBackground. It uploads map entries one at a time and
     * keeps going only while the previous call returned "true". It returns "true" when all uploads
     * succeed and "false" after a break or an exception. It returns "" when no key falls in range,
     * for example in edit mode with no new images, where ImgArraySize equals the map size.
     */
    Object uploadImgFile() {
        Object response="";
        if(!isupdate) {
            try {
                int i = 0;
                for (i = 0; i < Globle.toolImgStringList.size(); i++) {
                    // The first key has no earlier result, so it is always attempted. Example:
                    // with three images, if the second upload returns "false", the third pass sets
                    // "false" and breaks.
                    if (i == 0 || response.toString().equalsIgnoreCase("true")) {
                        // The arguments are "Supplier", "ToolRoom", AccountID, record id, encoded
                        // image and a file name of the form id_n, where n is 1-based, so key 0
                        // becomes "<id>_1". generateToolRoomID returns the same id the insert
                        // used.
                        response = CallWebservices.CallUploadImageFile(this, new String[]{"Supplier",
                                "ToolRoom", sharedPreferences.getString("AccountID", ""),
                                generateToolRoomID(), Globle.toolImgStringList.get(i), generateToolRoomID() + "_" + (String.valueOf(i + 1))});
                    } else {
                        // a previous upload failed, stop uploading the rest
                        response = "false";
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = "false";
            }
        } else {
            try {
                // Starting at ImgArraySize skips the "" placeholders for stored images, and file
                // numbering continues after them. Example: with 2 stored images and one new one at
                // key 2, the file name is "<id>_3".
                for (int i = this.ImgArraySize; i < Globle.toolImgStringList.size(); i++) {
                    if (i == this.ImgArraySize || response.toString().equalsIgnoreCase("true")) {
                        response = CallWebservices.CallUploadImageFile(this, new String[]{"Supplier", "ToolRoom",
                                sharedPreferences.getString("AccountID", ""), stToolRoomID, Globle.toolImgStringList.get(i),
                                stToolRoomID + "_" + (String.valueOf(i+1))});
                    } else {
                        // a previous upload failed, stop uploading the rest
                        response = "false";
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = "false";
            }
        }
        return  response;
    }
    /**
     * One task class serves every server operation. The constructor's enum picks the branch in
     * onPreExecute, doInBackground and onPostExecute. The SQL text, when there is any, comes
     * through the query constructor.
     */
    class LocalToolRoomAsyncTask extends AsyncTask<String, Integer, Object> {

        String query;
        ProgressDialog progressBar;
        enumLocalToolRoom operation;
        String[] data;

        LocalToolRoomAsyncTask(enumLocalToolRoom oper, String qry) {
            operation = oper;
            query = qry;
            // The dialog is created for every task but shown only for UploadImage.
            progressBar=new ProgressDialog(AddToolRoomActivity.this);
        }
        LocalToolRoomAsyncTask(enumLocalToolRoom oper, String[] dt) {
            operation = oper;
            data = dt;
            progressBar=new ProgressDialog(AddToolRoomActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only image uploads show progress. Insert, update and load run without a dialog.
            switch (operation) {
                case UploadImage:
                    progressBar.setMessage("Uploading image...");
                    progressBar.show();
                    break;
            }
        }

        @Override
        protected Object doInBackground(String... params) {
            Object response = null;
            // Insert and update both call the ExecuteSQL method, and the load calls GetDataSet.
            // Each SOAP action is the WSDL_TARGET_NAMESPACE resource followed by the method name.
            switch (operation) {
                case InsertToolRoom:
                    response = CallWebservices.CallSQLWebsevice(
                            AddToolRoomActivity.this, "ExecuteSQL",
                            getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "ExecuteSQL",query);
                    break;
                case GetToolRoom:
                    response = CallWebservices.CallSQLWebsevice(
                            AddToolRoomActivity.this, "GetDataSet",
                            getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "GetDataSet",query);
                    break;
                case UpdateToolRoom:
                    response = CallWebservices.CallSQLWebsevice(
                            AddToolRoomActivity.this, "ExecuteSQL",
                            getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "ExecuteSQL",query);
                    break;
                case UploadImage:
                    // Calls a plain method on this background thread, so all uploads run inside
                    // this one task, one after another.
                    response=uploadImgFile();
                    break;
            }
            return response;
        }
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // Guarded because the dialog was shown only for UploadImage.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                    progressBar.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                switch (operation) {
                    case InsertToolRoom:
                        // Success means the result reads "true", ignoring case. The image upload
                        // is chained only after success and only when images exist. Without
                        // images, or on failure, the form stays open.
                        if(result!=null) {
                            if (result.toString().equalsIgnoreCase("true")) {
                                NetworkUtils.showToast(AddToolRoomActivity.this, "Record inserted successfully.");
                                if(Globle.toolImgStringList!=null) {
                                    if(Globle.toolImgStringList.size()>0) {
                                        new LocalToolRoomAsyncTask(enumLocalToolRoom.UploadImage,"").execute();
                                    }
                                }
                            } else {
                                NetworkUtils.showToast(AddToolRoomActivity.this, "Failed to insert record.");
                            }}
                            break;
                    // Parses a dataset response. Property 1 holds the data, and the text
                    // "anyType{}" there means no rows. Its property 0 is the table, and each child
                    // is one row.
                    case GetToolRoom:
                        try {
                            SoapObject soapObject;
                            SoapObject tabledata;
                            List<ToolRoom> toolRoomList=new ArrayList<ToolRoom>();
                            if(result!=null){
                                // A result that is not a SoapObject throws ClassCastException
                                // here, which the catch below turns into the "Please try again."
                                // toast.
                                soapObject = (SoapObject) result;
                                SoapObject diffgrm = (SoapObject) soapObject
                                        .getProperty(1);
                                if(!diffgrm.toString().equals("anyType{}")){
                                    tabledata = (SoapObject) diffgrm.getProperty(0);
                                    for (int i = 0; i < tabledata.getPropertyCount(); i++) {
                                        SoapObject soapPrimitve = (SoapObject) tabledata.getProperty(i);
                                        //Get data and fill in Model class
                                        ToolRoom toolRoom = new ToolRoom();
                                        for(int j=0; j<NetworkUtils.toolRoomParams.length; j++) {
                                            // valueOf throws IllegalArgumentException for any name
                                            // in toolRoomParams that has no matching enum
                                            // constant. The outer catch then reports "Please try
                                            // again.".
                                            enumData.enumToolRoomDetails enumToolRoomDetails = enumData.enumToolRoomDetails.valueOf(NetworkUtils.toolRoomParams[j]);
                                            // A column missing from the row, or sent as
                                            // "anyType{}", is stored as "", which setToolData then
                                            // skips.
                                            if(soapPrimitve.hasProperty(NetworkUtils.toolRoomParams[j])) {
                                                if(soapPrimitve.getProperty(NetworkUtils.toolRoomParams[j]).toString().equals("anyType{}")) {
                                                    setToolRoomData(enumToolRoomDetails,toolRoom,"");
                                                }else {
                                                    String value = soapPrimitve.getProperty(NetworkUtils.toolRoomParams[j]).toString();
                                                    setToolRoomData(enumToolRoomDetails,toolRoom,value);
                                                }} else {
                                                setToolRoomData(enumToolRoomDetails,toolRoom,"");
                                            }}
                                        toolRoomList.add(toolRoom);
                                    }}
                            }
                            try {
                                // Only the first row is used by setToolData, since the query
                                // selects by a single id.
                                if(toolRoomList.size()>0) {
                                    setToolData(toolRoomList);
                                } else {
                                    Toast.makeText(AddToolRoomActivity.this,"No Record Found."
                                            ,Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // This also catches a NumberFormatException from a non-numeric
                                // ImageCunt in setToolData, leaving the rest of the form as
                                // already filled.
                                e.printStackTrace();
                            }
                        }catch (Exception e) {
                            Toast.makeText(AddToolRoomActivity.this,"Please try again.",
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                    case UpdateToolRoom:
                        if(result!=null) {
                            if (result.toString().equalsIgnoreCase("true")) {
                                NetworkUtils.showToast(AddToolRoomActivity.this, "Record updated successfully.");
                                if(Globle.toolImgStringList!=null) {
                                    if(Globle.toolImgStringList.size()>0) {
                                        // The update reuses the insert's flow. Because the map
                                        // includes placeholders, it is non-empty whenever images
                                        // were stored, so the upload task runs and its "" result
                                        // (nothing new) still leads to finish().
                                        new LocalToolRoomAsyncTask(enumLocalToolRoom.UploadImage,"").execute();
                                    }
                                }
                            } else {
                                NetworkUtils.showToast(AddToolRoomActivity.this, "Failed to update record.");
                            }}
                        break;
                    case UploadImage:
                        try {
                            if(result!=null) {
                                // "" means nothing was uploaded, so no toast is shown. Any other
                                // value counts as a failure.
                                if (result.toString().equalsIgnoreCase("true")) {
                                    NetworkUtils.showToast(AddToolRoomActivity.this, "Image uploaded successfully");
                                } else if(!result.toString().equalsIgnoreCase("")){
                                    NetworkUtils.showToast(AddToolRoomActivity.this, "Image uploaded failed");
                                }}
                            // Closes the form after every upload attempt, whatever the outcome,
                            // unless the toast code throws.
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }} catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds a literal insert, not a parameterised one. Single quotes are removed from each value
     * first, so "O'Ring" is stored as "ORing". This is the first generateToolRoomID call, which
     * fixes the id later reused for the uploads.
     */
    void insetToolRoom() {
        String machine=edtMachineName.getText().toString().replace("'","");
        String make=edtMake.getText().toString().replace("'","");
        String capacity=edtCapacity.getText().toString().replace("'","");
        String qty=edtQty.getText().toString().replace("'","");
        String imgString="0";
        if(Globle.toolImgStringList!=null){
            // ImageCunt is stored as the number of map entries at save time, before any upload has
            // run.
            imgString=String.valueOf(Globle.toolImgStringList.size());
        }
        String query="Insert into AccountToolRoom ("+enumData.enumToolRoomDetails.AccountToolRoomID.toString()+","+ enumData.enumToolRoomDetails.AccountID.toString()+","
                +enumData.enumToolRoomDetails.Machines.toString()+","+enumData.enumToolRoomDetails.Make.toString()+","+enumData.enumToolRoomDetails.Capacity.toString()+","+enumData.enumToolRoomDetails.Qty.toString()
                +","+enumData.enumToolRoomDetails.ImageCunt.toString()+") Values('"+generateToolRoomID()+"','"+sharedPreferences.getString("AccountID","")+"','"+machine+"','"+make+"','"+capacity+"','"+qty+"','"+imgString+"')";

        new LocalToolRoomAsyncTask(enumLocalToolRoom.InsertToolRoom,query).execute();
    }
    /**
     * Uses sp_executesql with typed parameters. Each value goes through NetworkUtils.sqlText and
     * has its quotes removed beforehand, like the insert.
     */
    void updateToolRoom() {
        String machine=edtMachineName.getText().toString().replace("'","");
        String make=edtMake.getText().toString().replace("'","");
        String capacity=edtCapacity.getText().toString().replace("'","");
        String qty=edtQty.getText().toString().replace("'","");
        String imgString="0";
        if(Globle.toolImgStringList!=null){
            // The size includes the placeholders, so ImageCunt becomes stored plus new images.
            // Example: 2 stored and 1 newly scanned gives "3".
            imgString=String.valueOf(Globle.toolImgStringList.size());
        }
        String query="exec sp_executesql N'Update AccountToolRoom set "+ enumData.enumToolRoomDetails.AccountID.toString()+"=@accountId,"+
                enumData.enumToolRoomDetails.Machines.toString()+"=@machine,"+enumData.enumToolRoomDetails.Make.toString()+"=@make,"+enumData.enumToolRoomDetails.Capacity.toString()+"=@capacity,"+
                enumData.enumToolRoomDetails.Qty.toString()+"=@qty,"+enumData.enumToolRoomDetails.ImageCunt.toString()+"=@imgCount where "+enumData.enumToolRoomDetails.AccountToolRoomID.toString()+"=@id',"
                +" N'@accountId nvarchar(50), @machine nvarchar(max), @make nvarchar(max), @capacity nvarchar(max), @qty nvarchar(50), @imgCount nvarchar(50), @id nvarchar(50)',"
                +" @accountId = "+NetworkUtils.sqlText(sharedPreferences.getString("AccountID",""))+", @machine = "+NetworkUtils.sqlText(machine)+", @make = "+NetworkUtils.sqlText(make)
                +", @capacity = "+NetworkUtils.sqlText(capacity)+", @qty = "+NetworkUtils.sqlText(qty)+", @imgCount = "+NetworkUtils.sqlText(imgString)+", @id = "+NetworkUtils.sqlText(stToolRoomID);

        new LocalToolRoomAsyncTask(enumLocalToolRoom.UpdateToolRoom,query).execute();
    }
    /**
     * Copies only non-empty values into the fields, so blank columns leave the fields as they are.
     * Assumes the list has at least one element, which the caller checks.
     */
    void setToolData(List<ToolRoom> toolRoomList) {

        if(toolRoomList.get(0).getMachines()!=null && !toolRoomList.get(0).getMachines().equalsIgnoreCase("")) {
            edtMachineName.setText(toolRoomList.get(0).getMachines());
        }
        if(toolRoomList.get(0).getMake()!=null && !toolRoomList.get(0).getMake().equalsIgnoreCase("")) {
            edtMake.setText(toolRoomList.get(0).getMake());
        }
        if(toolRoomList.get(0).getCapacity()!=null && !toolRoomList.get(0).getCapacity().equalsIgnoreCase("")) {
            edtCapacity.setText(toolRoomList.get(0).getCapacity());
        }
        if(toolRoomList.get(0).getQty()!=null && !toolRoomList.get(0).getQty().equalsIgnoreCase("")) {
            edtQty.setText(toolRoomList.get(0).getQty());
        } if(toolRoomList.get(0).getImageCunt()!=null && !toolRoomList.get(0).getImageCunt().equalsIgnoreCase("")) {
            // Integer.parseInt throws on non-numeric text, and the caller catches it. Example:
            // ImageCunt "2" gives ImgArraySize 2 and placeholders at keys 0 and 1.
            ImgArraySize=Integer.parseInt(toolRoomList.get(0).getImageCunt());
            // placeholders for images already stored on the server
            for(int i=0;i<ImgArraySize ;i++){
                // Keys 0 to ImgArraySize-1 are taken, so onActivityResult adds new images at key
                // size() and uploadImgFile can skip the stored ones.
                Globle.toolImgStringList.put(i,"");
            }
            // Unlike onActivityResult, this passes the loaded records to the adapter instead of an
            // empty list.
            ImgStringAdapter imgStringAdapter=new ImgStringAdapter(AddToolRoomActivity.this,toolRoomList);
            horizontalListView.setAdapter(imgStringAdapter);
        }
    }
    void finViews() {
        horizontalListView=(HorizontalListView)findViewById(R.id.tooImgListView);
        edtMachineName=(EditText)findViewById(R.id.edtMachineName);
        edtMake=(EditText)findViewById(R.id.edtMake);
        edtCapacity=(EditText)findViewById(R.id.edtCapacity);
        edtQty=(EditText)findViewById(R.id.edtQty);
        btnSave=(Button)findViewById(R.id.btnSave);
        imgbtnAddImage=(ImageButton)findViewById(R.id.imgbtnAddImage);
        // Shares the list view through the Globle singleton, so code outside this activity can
        // reach it.
        Globle.getInstance().setImgListView(horizontalListView);
    }
    // get an image from the camera or the gallery through the scanner
    private void selectImage() {
        final CharSequence[] items = {"Camera (AutoCapture)", "Camera (ManualCapture)",  "Choose from Library",
                "Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(AddToolRoomActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                try {
                    // All three image choices open ScanActivity with the same REQUEST_CODE. Only
                    // the LinkTo extra differs: "Gallery", "Camera" or "CameraM". Cancel only
                    // closes the dialog.
                    Intent intent = new Intent(AddToolRoomActivity.this, ScanActivity.class);
                    if (items[item].equals("Choose from Library")) {
                        intent.putExtra("LinkTo","Gallery");
                        startActivityForResult(intent, REQUEST_CODE);
                    } else if (items[item].equals("Camera (AutoCapture)")) {
                        intent.putExtra("LinkTo","Camera");
                        startActivityForResult(intent, REQUEST_CODE);
                    }else if (items[item].equals("Camera (ManualCapture)")) {
                        intent.putExtra("LinkTo","CameraM");
                        startActivityForResult(intent, REQUEST_CODE);
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (intent != null) {
                if(intent.getExtras()!=null) {
                String imgPath = intent.getExtras().getString("scannedResult");
                Bitmap bitmap = ScanUtils.decodeBitmapFromFile(imgPath, "image");
                    Globle.toolImgStringList.put(Globle.toolImgStringList.size(), Globle.BitMapToString(bitmap));
                // A new adapter is set after each scan so the strip reflects the updated map. It
                // gets an empty ToolRoom list.
                ImgStringAdapter imgStringAdapter=new ImgStringAdapter(AddToolRoomActivity.this,new ArrayList<ToolRoom>());
                horizontalListView.setAdapter(imgStringAdapter);
                }
            }
        }
    }
    /**
     * Generate AccountToolRoomID once and reuse it afterwards
     *
     * @return
     */
    String generateToolRoomID() {
        // Only the create-mode paths call this: the insert query and the uploads in uploadImgFile.
        // In edit mode the id comes from the intent instead.
        if (!isToolRoomIDGenerated) {
            isToolRoomIDGenerated = true;
            return stToolRoomID = UUID.randomUUID().toString();
        } else {
            return stToolRoomID;
        }
    }
    /**
     * Task Types
     */
    enum enumLocalToolRoom {
        InsertToolRoom, UpdateToolRoom, GetToolRoom,UploadImage,DownloadImage
    }
    /**
     * Copies one column value into the matching ToolRoom setter. It is called once per name in
     * NetworkUtils.toolRoomParams while parsing each row. A constant without a case leaves the
     * model unchanged.
     */
    void setToolRoomData(enumData.enumToolRoomDetails enumToolRoomDetails,ToolRoom toolRoom,String value) {
        switch (enumToolRoomDetails) {
            case AccountToolRoomID:
                toolRoom.setAccountToolRoomID(value);
                break;
            case AccountID:
                toolRoom.setAccountID(value);
                break;
            case Machines:
                toolRoom.setMachines(value);
                break;
            case Make:
                toolRoom.setMake(value);
                break;
            case Capacity:
                toolRoom.setCapacity(value);
                break;
            case Qty:
                toolRoom.setQty(value);
                break;
            case ImageCunt:
                toolRoom.setImageCunt(value);
                break;
        }
    }
}
