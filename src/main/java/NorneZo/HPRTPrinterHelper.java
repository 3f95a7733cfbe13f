/*
 * Builds printer command bytes and sends them over one shared port. Most methods return a nonzero
 * command-builder result as it is, and otherwise the port's write or read result. A two-argument
 * constructor stores the context and model name in static fields and derives modelCode, which
 * every command then passes to cmdHelper. The builder fills a fixed-size buffer, and outBytes[0]
 * serves as the length for writing or joining the pieces. PortOpen picks a Bluetooth, WiFi or USB
 * port, so it must follow the constructor and, for Bluetooth, IsBLEType. Queries write a request
 * and then read the reply through DirectIO, some only after sleeping BetweenWriteAndReadDelay;
 * because all this state is static, every instance shares one port, model and encoding.
 */
package NorneZo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class HPRTPrinterHelper  implements Serializable	{
	/**
	 * Set only by the two-argument constructor and handed to each port object that PortOpen
	 * creates. It stays null until a constructor runs, and PortOpen passes it on unchecked.
	 */
	private static Context context = null;
	/**
	 * Model name as stored by the constructor, after the remapping there. PortOpen gives it to
	 * each new port object, and CapturePrinterFunction looks properties up by it rather than by
	 * modelCode.
	 */
	private static String modelName = null; 
	/**
	 * The one port every command writes to and reads from. It is null until PortOpen creates one,
	 * so any command that gets past its builder before then throws NullPointerException at the
	 * write.
	 */
	private static IPort port = null;
	/**
	 * Holds the outcome of the last OpenPort or ClosePort call: true after a successful open,
	 * false after a failed open or a successful close.
	 */
	private static boolean opened = false; 
	public int BitmapWidth = 0;
	public int PrintDataHeight = 0;
////////////////////////////////////////////////////////////////////////////////////////////
	private static hprt_printer_model printerModel = new hprt_printer_model() ;
	private static hprt_printer_helper_cmd cmdHelper = new hprt_printer_helper_cmd(); 
	private static PublicFunction publicFunction = new PublicFunction();
	/**
	 * Charset name passed to String.getBytes for text, QR code, PDF417, curve text, the Bluetooth
	 * name and the short PrintBarCode overload. An unknown name makes those calls throw
	 * UnsupportedEncodingException. The long PrintBarCode overload encodes as ASCII instead, and
	 * key names use the platform default charset.
	 */
	public static String LanguageEncode = "GBK";
	/**
	 * Milliseconds slept between sending a query and reading its reply. Five methods use it: the
	 * two NV capacity queries, the download memory query, the key-code list query and
	 * RefreshImageList. DefineNVImage reaches RefreshImageList through makeUniqueKey once per
	 * image, so each image waits this long before its header goes out. The status, version, NV
	 * user memory and power reads follow their write with no wait.
	 */
	public static int BetweenWriteAndReadDelay = 1500; //default 1500ms
	
	/**
	 * Passed to every command builder. It starts at 0 and changes only when a constructor's
	 * property lookup returns 0. A failed lookup therefore keeps whatever an earlier construction
	 * stored, or 0 if none did.
	 */
	private static int modelCode = 0;	
	/**
	 * Set to "Bluetooth", "WiFi" or "USB" by PortOpen once it has created the port, even when that
	 * port then fails to open. Empty before any PortOpen.
	 */
	private static String portType = "";
	/**
	 * Read only when PortOpen creates a Bluetooth port, so changing it later does not reach a port
	 * that is already open.
	 */
	private static boolean isBle = false;
	
////////////////////////////////////////////////////////////////////////////////////////////////////////	
//枚举值：打印机型号
	public static final int HPRT_MODEL_TP801 =	(0x1001);
	/**
	 * Model code values. modelCode itself is assembled from a model's property bytes in the
	 * constructor, not picked from this list.
	 */
	public static final int HPRT_MODEL_TP805 =	(0x1002);		
	public static final int HPRT_MODEL_TP806 =	(0x1003);		
	public static final int HPRT_MODEL_DT210 =     (0x1006);
	public static final int HPRT_MODEL_PPT2_A =	(0x1011);			
	public static final int HPRT_MODEL_PPT2_UR =	(0x1012);			
	public static final int HPRT_MODEL_PPTD3=		(0x1021);         			
	public static final int HPRT_MODEL_MPT2 =		(0x1101);		
	public static final int HPRT_MODEL_MPT3 =		(0x1102);		
	public static final int HPRT_MODEL_MLP2 =		(0x1103);		
	public static final int HPRT_MODEL_MPS3 =		(0x1104);		
	public static final int HPRT_MODEL_MPD2 =		(0x1131);		
	public static final int HPRT_MODEL_MPT_E2 =	(0x1151);		
	public static final int HPRT_MODEL_MPT8 =		(0x1191);		
	public static final int HPRT_MODEL_PT541 =		(0x1541);
	public static final int HPRT_MODEL_PT562 =		(0x1562);
	public static final int HPRT_MODEL_PT721 =     (0x1721);
	public static final int HPRT_MODEL_LP106B =	(0x9101);		
	public static final int HPRT_MODEL_LPQ58 =		(0x9601);           	
	public static final int HPRT_MODEL_LPQ80 =		(0x9602);          
	/**
	 * UNKNOWN and INVALID share the value -1, so a comparison cannot tell them apart.
	 */
	public static final int HPRT_MODEL_UNKNOWN =	(-1);			
	public static final int HPRT_MODEL_INVALID =	(-1);		
	public static final int HPRT_MODEL_MAX   =		(31);		//maximum 
/////////////////////////////////////////////////////////////////////////////////////////	
	public static final byte HPRT_FULL_CUT =		0x00;
	/**
	 * CutPaper(int, int) puts FULL_CUT_FEED, or PARTIAL_CUT_FEED when headClearance is 1, as the
	 * third byte of its hand-built command.
	 */
	public static final byte HPRT_FULL_CUT_FEED =	0x41;
	public static final byte HPRT_PARTIAL_CUT =	0x01;
	public static final byte HPRT_PARTIAL_CUT_FEED= 0x42;
////////////////////////////////////////////////////////////////////////////////////////
	public static final int HPRT_MODEL_PROPERTY_KEY_ID =			0x01;		//printer model id
	public static final int HPRT_MODEL_PROPERTY_KEY_NAME =			0x02;		//printer model name
	public static final int HPRT_MODEL_PROPERTY_PRINTER_CLASS =	0x03;		//printer class
	public static final int HPRT_MODEL_PROPERTY_CONNECT_TYPE =		0x04;		//connect type

	public static final int HPRT_MODEL_PROPERTY_KEY_MANUFACTURE =	0x21;		//printer manufacture
	public static final int HPRT_MODEL_PROPERTY_KEY_IDENTITY =		0x22;
	public static final int HPRT_MODEL_PROPERTY_KEY_DESCRIPTION =	0x23;
	public static final int HPRT_MODEL_PROPERTY_KEY_WIDTH =		0x24;		//maximum width
	public static final int HPRT_MODEL_PROPERTY_KEY_VID =			0x25;
	public static final int HPRT_MODEL_PROPERTY_KEY_PID =			0x26;
	public static final int HPRT_MODEL_PROPERTY_KEY_FONTS =		0x31;		//support fonts
	public static final int HPRT_MODEL_PROPERTY_KEY_BOLD =			0x32;		//support bold or not
	public static final int HPRT_MODEL_PROPERTY_KEY_UNDERLINE =	0x33;		//support underline or not
	public static final int HPRT_MODEL_PROPERTY_KEY_MAX_FONT_SCALE_SIZE = 0x34;		//maximum font scale size
	public static final int HPRT_MODEL_PROPERTY_KEY_DPI =			0x41;		//DPI
	public static final int HPRT_MODEL_PROPERTY_KEY_MOTION_V =		0x42;		//Vertical motion units
	public static final int HPRT_MODEL_PROPERTY_KEY_MOTION_H =	0x43;		//Horizontal motion units
	public static final int HPRT_MODEL_PROPERTY_KEY_COMPRESS_MODE =0x71;		//Compress Mode
	public static final int HPRT_MODEL_PROPERTY_KEY_PAGEMODE = 	0x81;		//support pagemode or not
	public static final int HPRT_MODEL_PROPERTY_KEY_PAGEMODE_AREA =0x82;		//pagemode area
	public static final int HPRT_MODEL_PROPERTY_KEY_PRINT_RECEIPT =0x82;		//Receipt width
	public static final int HPRT_MODEL_PROPERTY_KEY_DRAWER =		0x91;		//support drawer or not
	public static final int HPRT_MODEL_PROPERTY_KEY_BEEP =			0x92;		//support beep or not
	public static final int HPRT_MODEL_PROPERTY_KEY_CUT =			0x93;		//support cut or not
	public static final int HPRT_MODEL_PROPERTY_KEY_CUT_SPACING =  0x94;		//cutting spacing 
	public static final int HPRT_MODEL_PROPERTY_KEY_TEAR_SPACING = 0x95;		//tear spacing    
	public static final int HPRT_MODEL_PROPERTY_KEY_BARCODE =		0x96;		//support barcode or not
	public static final int HPRT_MODEL_PROPERTY_KEY_BITMAPMODE = 	0x97;		//support bitmap mode
	public static final int HPRT_MODEL_PROPERTY_KEY_GET_REMAINING_POWER = 0x98;		//support get battery level
	public static final int HPRT_MODEL_PROPERTY_KEY_STATUS_MODEL = 0x99;
///////////////////////////////////////////////////////////////////////////////////////////////////	
    public static final int HPRT_MODEL_PROPERTY_TYPE_BOOL =		0x01;		//type bool
    public static final int HPRT_MODEL_PROPERTY_TYPE_STRING =		0x02;		//type str 
    public static final int HPRT_MODEL_PROPERTY_TYPE_INT =			0x03;		//type int
    public static final int HPRT_MODEL_PROPERTY_TYPE_BYTE =		0x04;		//type byte
//////////////////////////////////////////////////////////////////////////////////////////////////

    public static final int ACTIVITY_IMAGE_FILE = 1;
    public static final int ACTIVITY_PRNFILE = 2;
    public static final int ACTIVITY_CONNECT_BT = 3;
    public static final int ACTIVITY_CONNECT_WIFI = 4;
    
//////////////////////////////////////////////////////////////////////////////////////////////////
//符号打印格式	
	public static final int BC_UPCA = 65;	/*UPC-A*/
	/**
	 * Symbology values for the codeFormat argument of PrintBarCode, which hands them unchanged to
	 * the barcode builder.
	 */
	public static final int BC_UPCE = 66;	/*UPC-E*/
	public static final int BC_EAN13 = 67;	/*JAN13(EAN13)*/
	public static final int BC_EAN8 = 68;	/*JAN8(EAN8)*/
	public static final int BC_CODE39 = 69;	/*CODE39*/
	public static final int BC_ITF = 70;	/*ITF*/
	public static final int BC_CODEBAR = 71;	/*CODABAR*/
	public static final int BC_CODE93 = 72;	/*CODE93*/
	public static final int BC_CODE128 = 73;	/*CODE128*/
	
///////////////////////////////////////////////////////////////////////

   public static final int PRINTER_REAL_TIME_STATUS_ITEM_PRINTER  = 1;   /*Printer Status*/
   public static final int PRINTER_REAL_TIME_STATUS_ITEM_ONOFFLINE = 2;	 /*offline cause*/
   public static final int PRINTER_REAL_TIME_STATUS_ITEM_ERROR  = 3;	/*Error cause*/
   public static final int PRINTER_REAL_TIME_STATUS_ITEM_PAPER  = 4;	/*paper sensor*/
	
    /**
     * Leaves every static field as it is. The context, model name and model code stay those of the
     * last two-argument construction, or their initial values if there was none.
     */
    public HPRTPrinterHelper()
    {     
    }
///////////////////////////////////////////////////////////////////////////////////////////////////////    
    public HPRTPrinterHelper(Context cntx, String model)
    {
    	// Both values go into static fields shared by all instances, so constructing a second
    	// helper changes the model and context seen by the first. The property lookup writes at
    	// most 500 bytes into outByte; on a nonzero result modelCode keeps its previous value.
    	context = cntx;
    	modelName = model;	
		
		byte[] outByte = new byte[500];
		int[] size = new int[1];
		int[] outLen = new int[1];
		
		// A null model throws NullPointerException here. Two model names are looked up as "MPT-II"
		// instead, and the remapped name is also what PortOpen and CapturePrinterFunction use
		// afterwards.
		if (modelName.equals("HM-E200") || modelName.equals("HM-E300"))
			{
				modelName = "MPT-II";
			} 
		if (printerModel.hprt_printer_model_name_get_property_wrap(modelName, HPRT_MODEL_PROPERTY_PRINTER_CLASS,size, outByte, outByte.length, outLen) == 0)
			{
				// This assembles the first four property bytes little-endian, e.g. {0x01, 0x10,
				// 0x00, 0x00} gives 0x1001. The bytes are masked before the shifts, so a byte of
				// 0x80 or above sets only its own bits, e.g. {0x02, 0x96, 0x00, 0x00} gives 0x9602.
				modelCode = ((outByte[0] & 0xFF) | (outByte[1] & 0xFF) << 8 | (outByte[2] & 0xFF) << 16 | outByte[3] << 24);
			}
    }
///////////////////////////////////////////////////////////////////////////////////////////////////////    
    public void IsBLEType(boolean ble)
    {
    	// Only a later Bluetooth PortOpen reads this flag, so it must be set before opening.
    	isBle = ble;
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static int GetPrinterVersion(int[] version)
	{
		int i = 0;
		int bytesLength = 0;
		int[]outBytes = new int[1];
		byte[] buff = new byte[3];
		byte[] outBuff = new byte[82];
		// The write result is ignored. The reply is read even when the builder fails and nothing
		// is sent, so the read may return stale bytes or nothing.
		if (cmdHelper.hprt_cmd_transmit_printer_version_wrap(modelCode,buff,buff.length,outBytes) == 0)
		{
			port.WriteData(buff);
		}

	   // Only a reply of more than 3 bytes is parsed. The loop runs from index 1 to bytesLength -
	   // 2, leaving out the first and last byte.
	   if ((bytesLength = DirectIO(null, outBuff,outBuff.length)) > 3) {
			for(int j = 1; j < bytesLength -1; j++) {
				// Each '.' moves to the next version entry.
				if (outBuff[j] == '.') {
					i++;
				}
				else {
					// Each digit extends the decimal number of its part. E.g. a reply
					// 'x','1','.','2','.','1','0','y' gives 1, 2 and 10.
					version[i] = version[i] * 10 + (outBuff[j] - '0');
				}
			}		   			   
			return 0;
		}
	   else {
		   return bytesLength;
	   }
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintAndLineFeed()
	{
		int result;
		byte[] buff = new byte[1];
		int[]outBytes = new int[1];
		// Most single-command methods follow this form: a nonzero builder result is returned and
		// nothing is written; otherwise the write result is returned. This form hands WriteData
		// the whole buffer rather than outBytes[0] bytes, so the array length, not the builder's
		// count, decides how many bytes are passed.
		if ((result = cmdHelper.hprt_cmd_print_and_line_feed_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
					
		return result;
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintAndReturnStandardMode()
	{
		// Unlike PrintAndLineFeed, this passes outBytes[0] as the write length, so only the part
		// of the buffer the builder reports is handed to the port.
		int result;
		byte[] buff = new byte[1];
		int[]outBytes = new int[1];
		if ((result = cmdHelper.hprt_cmd_print_and_return_standard_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);
		
		return result;	
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintAndCarriageReturn()
	{
		int result;
		byte[] buff = new byte[1];
		int[]outBytes = new int[1];
		
		if ((result = cmdHelper.hprt_cmd_print_and_carriage_return_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintDataInPageMode()
	{
		int result;
		byte[] buff = new byte[2];
		int[]outBytes = new int[1];

		if ((result = cmdHelper.hprt_cmd_print_data_in_page_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);
		
		return result;
		
	}	
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static int PrintAndFeed(int number)
	{		
		// Builds its three bytes by hand, so modelCode plays no part. number is cast to byte: 300
		// sends 44 and 256 sends 0, while 0 itself returns 0 with nothing written.
		if (number == 0)
			return 0;
		byte[] buff = new byte[] { 0x1B, 0x4A ,(byte) number};
		return port.WriteData(buff);
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static int PrintAndReverseFeed(int number)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];

		if ((result = cmdHelper.hprt_cmd_print_and_reverse_feed_wrap(modelCode,number,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		
		return result;
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static int PrintAndFeedNLine(byte number)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		if ((result = cmdHelper.hprt_cmd_print_and_feed_n_line_wrap(modelCode,number,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintAndReverseFeedNLine(int number)
	{
		int result;
		// Allows three bytes per started block of 255 lines. For example, 600 gives 600 / 255 = 2
		// plus 1 for the remainder, so 3 blocks and 9 bytes; 510 gives exactly 2 blocks and 6
		// bytes. 0 gives an empty buffer, which is then passed to the builder.
		int buff_size = number/255 + (number%255 == 0? 0:1);
		byte[] buff = new byte[buff_size*3];
		int[]outBytes = new int[1];
		
		if ((result = cmdHelper.hprt_cmd_print_and_reverse_feed_n_line_wrap(modelCode,number,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;		
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetDefaultTextLineSpace()
	{
		int result;
		byte[] buff = new byte[2];
		int[]outBytes = new int[1];
		
		if ((result = cmdHelper.hprt_cmd_select_default_line_spacing_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
				
		return result;	
	}			
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static int SetTextLineSpace(byte value)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if ((result = cmdHelper.hprt_cmd_set_line_spacing_wrap(modelCode,value,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;
		
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetRightSideCharacterSpacing(byte value)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if ((result = cmdHelper.hprt_cmd_set_right_side_character_spacing_wrap(modelCode,value,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;
	}			
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPrintMode(byte intValue)
	{
		// intValue is passed as raw mode bits. PrintText builds the same kind of value from its
		// own style flags.
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_print_modes_wrap(modelCode,intValue,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;
	}			
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static int SetUnderlineMode(boolean isUnderline)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if (( result = cmdHelper.hprt_cmd_turn_underline_mode_on_off_wrap(modelCode,(isUnderline ? (byte)1:(byte)0),buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static int SetBoldMode(boolean isEmphasized)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if(( result = cmdHelper.hprt_cmd_turn_emphasized_mode_on_off_wrap(modelCode,(isEmphasized ? (byte)1:(byte)0),buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetDoubleStrikeMode(boolean isDstknMode)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if(( result = cmdHelper.hprt_cmd_turn_double_strike_mode_on_off_wrap(modelCode,(isDstknMode ? (byte)1:(byte)0),buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetTurn90ClockwiseRotationMode(byte is90Rotation)
	{
		// Takes the raw byte, unlike the neighbouring boolean setters, which map true and false to
		// 1 and 0.
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if(( result = cmdHelper.hprt_cmd_turn90_clockwise_rotation_mode_on_off_wrap(modelCode,is90Rotation,buff,buff.length,outBytes))== 0)
			result = port.WriteData(buff);
		return result;
	}		
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetUpsideDownPrintMode(boolean isUpsideDown)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if(( result = cmdHelper.hprt_cmd_turn_upside_down_print_mode_on_off_wrap(modelCode,(isUpsideDown ? (byte)1:(byte)0),buff,buff.length,outBytes))== 0)
			result = port.WriteData(buff);
		return result;
	}		
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetOppositeColor(boolean isOppositeColor)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result= cmdHelper.hprt_cmd_turn_white_black_reverse_print_mode_on_off_wrap(modelCode,(isOppositeColor ? (byte)1:(byte)0),buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;
	}		
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetSmoothingMode(boolean isSmoothing)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_turn_smoothing_mode_on_off_wrap(modelCode,(isSmoothing ? (byte)1:(byte)0),buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;		
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SelectCharacterFont(byte characterFont)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_character_font_wrap(modelCode,characterFont,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SelectInternationalCharacterSet(byte intlCharSet)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_an_international_character_set_wrap(modelCode,intlCharSet,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;
	}		

//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static int SetCharacterSet(byte charSet)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_select_character_code_table_wrap(modelCode,charSet,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;	
	}
///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static int SetCharacterSize(byte charSize)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_character_size_wrap(modelCode,charSize,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;	
		
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetAbsolutePrintPosition(int value)
	{
		// value goes to the builder as an int with a four-byte buffer. SetPageModeAbsolutePosition
		// reuses this builder for its horizontal part.
		int result;
		byte[] buff = new byte[4];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_set_absolute_print_position_wrap(modelCode,value,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;		
	}	
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetRelativePrintPosition(int value)
	{
		int result;
		byte[] buff = new byte[4];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_set_relative_print_position_wrap(modelCode,value,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;		
		
	}	
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetJustification(int align)
	{
		// align is cast to byte before the builder sees it, so 256 acts as 0. PrintBarCode,
		// PrintQRCode and PrintQRCode_MPT call this with their shift argument and do not check its
		// result.
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_select_justification_wrap(modelCode,(byte)align,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;	
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetLeftMargin(int value)
	{
		int result;
		byte[] buff = new byte[4];
		int[]outBytes = new int[1];
		
		if ((result = cmdHelper.hprt_cmd_set_left_margin_wrap(modelCode,value,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;	
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPrintAreaWidth(int value)
	{
		int result;
		byte[] buff = new byte[4];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_set_print_area_width_wrap(modelCode,value,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;				
	}						
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPageModePrintArea(int horizontal, int vertical, int width, int height)
	{
		// The four values go to one builder with a ten-byte buffer, and only outBytes[0] bytes are
		// written.
		int result;
		byte[] buff = new byte[10];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_set_print_area_in_page_mode_wrap(modelCode,horizontal,vertical,width,height,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;		
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int ClearPageModePrintAreaData()
	{
		int result;
		byte[] buff = new byte[1];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_cancel_print_data_in_page_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return  result;	
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPageModePrintDirection(int dir)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_print_direction_in_page_mode_wrap(modelCode,(byte)dir,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPageModeAbsoluteVerticalPosition(int vertical)
	{
		int result;
		byte[] buff = new byte[4];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_set_absolute_vertical_print_position_in_page_mode_wrap(modelCode,vertical,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPageModeAbsolutePosition(int horizontal,int vertical)	
	{
		// Builds the horizontal and vertical position commands and sends them together in one
		// write. If either builder returns nonzero, that result is returned before anything is
		// written.
		int result;
		int[]outBytes = new int[1];
		
		byte[] obuf = new byte[4];
		if ((result = cmdHelper.hprt_cmd_set_absolute_print_position_wrap(modelCode,horizontal,obuf,obuf.length,outBytes)) != 0)
			return result;
		// obuf is cut to the builder's reported length and ilen records it, because outBytes is
		// reused by the vertical builder next.
		obuf = publicFunction.ArrayCopy(null, 0, obuf, 0, outBytes[0]);
		int ilen = outBytes[0];

		byte[] vbuf = new byte[4];
		if ((result = cmdHelper.hprt_cmd_set_absolute_vertical_print_position_in_page_mode_wrap(modelCode,vertical,vbuf,vbuf.length,outBytes)) != 0)
			return result;
		// The vertical command is joined after the horizontal one at offset ilen. vbuf then holds
		// the combined bytes, and it is what gets written.
		vbuf = publicFunction.ArrayCopy(obuf, ilen, vbuf, 0, outBytes[0]);
		String s = "";

		// The combined bytes are printed to standard output as signed decimal values before the
		// write.
		for (int ll = 0; ll < vbuf.length; ll++)
			s = s + vbuf[ll] + " ";
		System.out.println(s);

		result = port.WriteData(vbuf);
		return result;
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPageModeRelativeVerticalPosition(int vertical)	
	{
		int result;
		byte[] buff = new byte[4];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_set_relative_vertical_print_position_in_page_mode_wrap(modelCode,vertical,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return  result;
	}				
	
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetBitImageMode(byte disp, int width,byte[]data)
	{
		int result;
		// The buffer allows five bytes beyond data. The builder receives width and data.length as
		// separate values.
		byte[] buff = new byte[5 + data.length];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_bit_image_mode_wrap(modelCode,disp,width,data,data.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;				
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintNVBitImage(byte keyCode1, byte keyCode2)
	{
		int result;
		byte[] buff = new byte[4];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_print_NV_bit_image_wrap(modelCode,keyCode1,keyCode2,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;				
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int QueryNVStoreCapacity(int[] freespace) throws InterruptedException
	{
		// Sends the query, waits BetweenWriteAndReadDelay, reads up to 100 bytes and parses the
		// middle as free space in kilobytes. freespace[0] stays -1 unless parsing happens. Returns
		// the read count after parsing; otherwise it returns the builder, write or read result.
		// The sleep can throw InterruptedException.
		int result;
		byte[] buff = new byte[7];
		int[]outBytes = new int[1];
		freespace[0] = -1;
		if((result = cmdHelper.hprt_cmd_transmit_the_NV_graphics_memory_capacity_gmode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = DirectIO(buff, null, 0);	
		
		// Only a positive write result leads to the wait and the read.
		if (result > 0)
			{
				Thread.sleep(BetweenWriteAndReadDelay);
				byte[]freeData = new byte[100];
				if ((result = DirectIO(null,freeData,freeData.length)) > 0)
				{
					// The number sits after two leading bytes and before one trailing byte, so
					// result - 3 bytes are taken from index 2. A 9-byte reply with "131072" at
					// indexes 2 to 7 gives 131072 / 1024 = 128. Fewer than 3 bytes make a negative
					// array size and throw. Text that is not a decimal number makes
					// Integer.valueOf throw NumberFormatException.
					byte[]s = new byte[result-3];
					for (int ll = 0; ll < s.length; ll++)
							s[ll] = freeData[ll+2];
					// Integer division rounds down, so 1500 bytes report 1.
					freespace[0] = Integer.valueOf(new String(s)) / 1024;
				}
			}	
		return  result;				
		
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetReferenceDotDensityForGraphices(byte xAxis)
	{
		int result;
		byte[] buff = new byte[9];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_set_the_reference_dot_density_for_graphics_gmode_wrap(modelCode,xAxis,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;			
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintGraphicsDataInBuffer()
	{
		int result;
		byte[] buff = new byte[7];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_print_the_graphics_data_in_the_print_buffer_gmode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return  result;					
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int QueryNVStoreRemainingCapacity(int[] freespace) throws InterruptedException
	{
		// Same write, wait, read and parse steps as QueryNVStoreCapacity, with the same -1 default
		// and the same reply layout, but using the remaining-capacity request.
		int result;
		byte[] buff = new byte[7];
		int[]outBytes = new int[1];
		freespace[0] = -1;
		if((result = cmdHelper.hprt_cmd_transmit_the_remaining_capacity_of_the_NV_graphics_memory_gmode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = DirectIO(buff, null, 0);	
		
		if (result > 0)
			{
				Thread.sleep(BetweenWriteAndReadDelay);
				byte[]freeData = new byte[100];
				if ((result = DirectIO(null,freeData,freeData.length)) > 0)
				{
					byte[]s = new byte[result-3];
					for (int ll = 0; ll < s.length; ll++)
							s[ll] = freeData[ll+2];
					freespace[0] = Integer.valueOf(new String(s)) / 1024;
				}
			}	
	
		return  result;
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
//GetRemainingCapacityOfDownloadGraphicsMemory
	public static int GetRemainingCapacityOfDownloadGraphicsMemory(int[] freespace) throws InterruptedException
	{
		// Same write, wait, read and parse steps as QueryNVStoreCapacity, using the download
		// graphics memory request instead of the NV one.
		int result;
		byte[] buff = new byte[7];
		int[]outBytes = new int[1];
		freespace[0] = -1;
		if((result = cmdHelper.hprt_cmd_transmit_the_remaining_capacity_of_the_download_graphics_memory_gmode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = DirectIO(buff, null, 0);	
		
		if (result > 0)
			{
				Thread.sleep(BetweenWriteAndReadDelay);
				byte[]freeData = new byte[100];
				if ((result = DirectIO(null,freeData,freeData.length)) > 0)
				{
					byte[]s = new byte[result-3];
					for (int i = 0; i < s.length; i++)
						s[i] = freeData[i+2];
					freespace[0] = Integer.valueOf(new String(s)) / 1024;
				}
			}	
	
		return  result;		
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int RefreshImageList(List LstKeyNames)
	{
		// Asks for the stored NV key codes and appends each two-byte pair from the reply to
		// LstKeyNames, which is not cleared first. Returns the raw read count; a reply of 4 bytes
		// or fewer adds nothing.
		try {
		int nRecv;
		
		byte[]buff = new byte[9];
		int[]outBytes = new int[1];
		if(cmdHelper.hprt_cmd_transmit_the_key_code_list_for_defined_NV_graphics_gmode_wrap(modelCode,buff,buff.length,outBytes) == 0)
			DirectIO(buff, null, 0);	
		byte[]keyResult = new byte[200];

		Thread.sleep(BetweenWriteAndReadDelay);
		// Reads through port.ReadData straight into the 200-byte array, not through DirectIO.
		if ((nRecv = port.ReadData(keyResult)) > 4) {
			int i = 0;
			// Pairs start at index 3. An 8-byte reply gives the pairs at 3-4 and 5-6: after the
			// second pair i is 4, and 4 + 3 is not below 7, so the loop stops and the last byte is
			// left out.
			do {
				byte recvKeyValue[] = new byte[2];
				recvKeyValue[0] = keyResult[i++ + 3];
				recvKeyValue[1] = keyResult[i++ + 3];

				// Each entry is a fresh byte[2]; makeUniqueKey casts entries back to byte[] and
				// compares both bytes.
				LstKeyNames.add(recvKeyValue);
			} while (i + 3 < (nRecv - 1));
		}
	
		return  nRecv;
			
		}	
		catch(Throwable t)
		{
			// Any throwable, including InterruptedException from the sleep, leaves as an unchecked
			// throw, so the method declares no exceptions.
			throw rethrowUnchecked(t);
		}
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static  int DeleteAllNVImage()
	{
		int result;
		byte[] buff = new byte[10];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_delete_all_NV_graphics_data_gmode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;			
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int DeleteSpecifiedNVImage(String keyName)
	{
		int result;
		byte[] buff = new byte[9];
		int[]outBytes = new int[1];
		// keyName is encoded with the platform default charset, and its first two bytes are the
		// key code. A name shorter than two bytes throws ArrayIndexOutOfBoundsException.
		byte[] keys = keyName.getBytes();
		
		if((result = cmdHelper.hprt_cmd_delete_the_specified_NV_graphics_data_gmode_wrap(modelCode,keys[0],keys[1],buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;				
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int DefineNVImage(String[] fileNames, Handler writeData)
	{
		// Stores each image file in NV memory under its own two-digit key and reports progress
		// through writeData, which must not be null. A first pass decodes every file to total the
		// kilobytes, which are posted as the what of one message. Then each image gets a unique
		// key, a header and its rows in 1024-byte chunks. Returns 0 when all images are sent, and
		// -1 for an empty list, an undecodable file or a failed write.
		byte[] nvImageKeyCode;
		int result;
		int totalKByte = 0;
		byte[] sendData;
		Bitmap bmpImage;
		int nBmpWidth; 
		int nBmpHeight; 
		int x, y, nWidthBytes; 
		int offset = 0;
		int head_size = 0; 
		byte[] head;
		int[]outBytes = new int[1];
		int nSendBufferSize = 1024;
		int nBufferCount;
		int nSendLength;
		int nTransferSize;
		
		if (fileNames.length == 0)
			return -1;
		for (int i = 0; i < fileNames.length; i++) {
			// Every path must decode to a bitmap, else -1 returns before anything is sent; each
			// file is decoded here and again in the transfer loop.
			bmpImage = BitmapFactory.decodeFile(fileNames[i]);
			if (bmpImage == null)
				return -1;
			x = bmpImage.getWidth(); 
			y = bmpImage.getHeight(); 
			// The size estimate rounds width and height up to whole 8-dot units. A 100 x 50 image
			// gives 13 * 7 * 8 = 728 bytes, which rounds up to 1 KB in the total.
			nWidthBytes = ((x + 7) / 8) * ((y + 7) / 8) * 8; 
			totalKByte += (nWidthBytes + 1023) / 1024;
		}		
				
		Message msg2 = new Message();
		msg2.what = totalKByte;
		writeData.sendMessage(msg2);		
		
		for (int i = 0; i < fileNames.length; i++) {
			// The key starts as the image's 1-based position, "01" for the first. makeUniqueKey
			// then moves it past codes already stored, querying the printer once per image.
			nvImageKeyCode = String.format("%1$02d", i + 1).getBytes();
			makeUniqueKey(nvImageKeyCode);
			bmpImage = BitmapFactory.decodeFile(fileNames[i]);
			nBmpWidth = bmpImage.getWidth(); 
			nBmpHeight = bmpImage.getHeight(); 
			nWidthBytes = ((nBmpWidth + 7) / 8) * 8; 
			// head_size here is the raster size plus 11 and only chooses the header length. A 384
			// x 200 image gives 48 * 25 * 8 + 11 = 9611, so the header is 16 bytes; anything over
			// 65535 gets 18.
			head_size = (nWidthBytes / 8) * ((nBmpHeight + 7) / 8) * 8 + 11; 
			if (head_size > 65535) {
			    head_size = 10 + 8; 
			    head = new byte[head_size];
			} 			    
			else {
			    head_size = 16; 
			    head = new byte[head_size];
			} 
			if((result = cmdHelper.hprt_cmd_define_the_NV_graphics_data_cmd_header_raster_gmode_wrap(modelCode,nvImageKeyCode[0],nvImageKeyCode[1],nBmpWidth,nBmpHeight,head,head.length,outBytes)) == 0)
				result = port.WriteData(head,outBytes[0]);	
			// A builder error or a write result of 0 is treated as a failed write, and no image
			// data follows. Images stored before the failure stay on the printer.
			if (result <= 0)
				return -1;

			// A fresh PrinterDataCore with all three modes set to 0, unlike formatBitmap, which
			// takes the caller's halftone and scale modes.
			PrinterDataCore printerDataCore = new PrinterDataCore();
			printerDataCore.HalftoneMode = 0;
			printerDataCore.ScaleMode = 0;
			printerDataCore.CompressMode = 0;
			sendData = printerDataCore.PrintDataFormat(bmpImage);
			// Only the rows follow the NV header: the 8-byte GS v 0 raster header is dropped.
			sendData = publicFunction.ArrayCopy(null, 0, sendData, 8, sendData.length - 8);
			nBufferCount = sendData.length;
			
			// The chunk count is the ceiling of length / 1024. For example, 2500 bytes give 3
			// chunks: 1024, 1024 and 452.
			if (nBufferCount % nSendBufferSize == 0)
				nSendLength = nBufferCount / nSendBufferSize;
			else
				nSendLength = nBufferCount / nSendBufferSize + 1;
			offset = 0;
			for (int n = 0; n < nSendLength; n++) 
			{														
				if (offset + nSendBufferSize > nBufferCount)
					nTransferSize = nBufferCount - offset;
				else
					nTransferSize = nSendBufferSize;
				// A write result of 0 ends the whole call with -1. Chunks already sent are not
				// taken back.
				if (port.WriteData(sendData, offset, nTransferSize) == 0)
					return -1;
				offset += nTransferSize;		

				// Each chunk posts a message whose arg1 is the chunk's index within the current
				// image; what and arg2 are left at 0.
				Message msg = new Message();
				msg.arg1 = n;
				writeData.sendMessage(msg);	
			}

			// After each image a message carries its 0-based index in arg2, with what and arg1
			// left at 0.
			Message msg = new Message();
			msg.arg2 = i;
			writeData.sendMessage(msg);	
		}	
		
		return 0;
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int DefineNVGraphicsDataColumn(byte keyCode1,byte keyCode2,int width,int hHeight,byte[] data)
	{
		int result;
		// The buffer holds the data plus a 16-byte header, or 18 bytes when 11 + data.length
		// exceeds 65535. For example, 65524 data bytes give 65535 and 16, while 65525 give 65536
		// and 18.
		byte[] buff = new byte[data.length + ((11+data.length)>65535? 18:16) ];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_define_the_NV_graphics_data_column_gmode_wrap(modelCode,keyCode1,keyCode2,width,hHeight,data,data.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;				
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintNVImage(String keyName,int position)
	{
		
		int result;
		byte[] buff = new byte[11];
		int[]outBytes = new int[1];
		byte[] keys = keyName.getBytes();
		// position selects the magnification: 1 doubles x, 2 doubles y, 3 doubles both, and any
		// other value gives 1 x 1. The key code is the first two default-charset bytes of keyName,
		// so a shorter name throws.
		byte x_mag = (byte)((position==1 | position==3)?2:1) ;
		byte y_mag = (byte)((position==2 | position==3)?2:1) ;
		
		if((result = cmdHelper.hprt_cmd_print_the_specified_NV_graphics_data_gmode_wrap(modelCode,keys[0],keys[1],x_mag,y_mag,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;		
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int GetKeyCodeListDownloadGraphicsMemory(String[] keyNames) throws InterruptedException
	{
		// Sends the key-code list query, waits, reads up to 100 bytes and writes each two-byte key
		// as text into keyNames. Returns the read count, or the earlier failing result.
		int result;
		byte[] buff = new byte[9];
		int[]outBytes = new int[1];
		// This line throws for an empty array. keyNames also needs (result - 4) / 2 slots: a
		// 9-byte reply fills two names, from indexes 3 and 5.
		keyNames[0] = "";
		if((result = cmdHelper.hprt_cmd_transmit_the_key_code_list_for_defined_download_graphics_gmode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = DirectIO(buff, null, 0);	
		
		if (result > 0)
			{
				Thread.sleep(BetweenWriteAndReadDelay);
				byte[]freeData = new byte[100];
				if ((result = DirectIO(null, freeData, freeData.length)) > 4) 
				{
					byte[] s = new byte[result - 4];
					for (int ll = 0; ll < s.length / 2; ll++) {
						// Each name is its two key bytes as text, e.g. bytes 0x30 and 0x31 give
						// "01", the form PrintDownloadImage takes.
						keyNames[ll] = new String(freeData, ll * 2 + 3, 2);
					}
				}			
		
			}	
		return  result;				
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int DeleteAllMemoryGraphics()
	{
		int result;
		byte[] buff = new byte[10];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_delete_all_memory_graphics_data_gmode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;			
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int DeleteSpecifiedMemoryGraphics(String keyName)
	{
		int result;
		byte[] buff = new byte[9];
		int[]outBytes = new int[1];
		// Key handling is the same as in DeleteSpecifiedNVImage: the first two default-charset
		// bytes of keyName.
		byte[] keys = keyName.getBytes();
		
		if((result = cmdHelper.hprt_cmd_delete_the_specified_download_memory_graphics_data_gmode_wrap(modelCode,keys[0],keys[1],buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;					
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int DefineDownloadGraphicsDataRaster(byte keyCode1,byte keyCode2,int width,int hHeight,byte[] data)
	{
		int result;
		// Uses the same 16- or 18-byte header sizing as DefineNVGraphicsDataColumn, and only
		// outBytes[0] bytes are written.
		byte[] buff = new byte[data.length + ((11+data.length)>65535? 18:16) ];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_define_the_downloaded_graphics_data_raster_gmode_wrap(modelCode,keyCode1,keyCode2,width,hHeight,data,data.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;			
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int DefineDownloadGraphicsDataColumns(byte keyCode1,byte keyCode2,int width,int hHeight,byte[] data)
	{
		int result;
		byte[] buff = new byte[data.length + ((11+data.length)>65535? 18:16) ];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_define_the_downloaded_graphics_data_column_gmode_wrap(modelCode,keyCode1,keyCode2,width,hHeight,data,data.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;			
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintDownloadImage(String keyName,int position)
	{
		
		int result;
		byte[] buff = new byte[11];
		int[]outBytes = new int[1];
		byte[] keys = keyName.getBytes();
		// Same position-to-magnification mapping and key handling as PrintNVImage. Names returned
		// by GetKeyCodeListDownloadGraphicsMemory come in this two-character form.
		byte x_mag = (byte)((position==1 | position==3)?2:1) ;
		byte y_mag = (byte)((position==2 | position==3)?2:1) ;
		
		if((result = cmdHelper.hprt_cmd_print_the_specified_downloaded_graphics_data_gmode_wrap(modelCode,keys[0],keys[1],x_mag,y_mag,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;			
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int DefineBufferGraphicsDataRaster(int position,int width,int hHeight,byte[] data)
	{
		int result;
		// The print-buffer form uses 10 + data.length as the test and 15 or 17 extra bytes. For
		// example, 65526 data bytes give 65536 and a 17-byte margin. position maps to
		// magnification as in PrintNVImage.
		byte[] buff = new byte[data.length + ((10+data.length)>65535? 17:15) ];
		int[]outBytes = new int[1];
		byte x_mag = (byte)((position==1 | position==3)?2:1) ;
		byte y_mag = (byte)((position==2 | position==3)?2:1) ;
		
		if((result = cmdHelper.hprt_cmd_store_the_graphics_data_in_the_print_buffer_raster_gmode_wrap(modelCode,x_mag,y_mag,width,hHeight,data,data.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;		
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int DefineBufferGraphicsDataColumns(int position,int width,int hHeight,byte[] data)
	{
		int result;
		byte[] buff = new byte[data.length + ((10+data.length)>65535? 17:15) ];
		int[]outBytes = new int[1];
		byte x_mag = (byte)((position==1 | position==3)?2:1) ;
		byte y_mag = (byte)((position==2 | position==3)?2:1) ;
		
		if((result = cmdHelper.hprt_cmd_store_the_graphics_data_in_the_print_buffer_column_gmode_wrap(modelCode,x_mag,y_mag,width,hHeight,data,data.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;			
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int DefineNVBitImageFMode(byte width,byte[] data)
	{
		int result;
		byte[] buff = new byte[data.length+3];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_define_nv_bit_image_fmode_wrap(modelCode,width,data,data.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;		
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int DefineDownloadBitImage(int position,byte[] data)
	{
		int result;
		// Allows four bytes beyond data and maps position to magnification as in PrintNVImage.
		byte[] buff = new byte[4+ data.length];
		int[]outBytes = new int[1];
		byte x_mag = (byte)((position==1 | position==3)?2:1) ;
		byte y_mag = (byte)((position==2 | position==3)?2:1) ;
		
		if((result = cmdHelper.hprt_cmd_define_downloaded_bit_image_wrap(modelCode,x_mag,y_mag,data,data.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;			
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintDownloadBitImage(byte storeIndex)	
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_print_downloaded_bit_image_wrap(modelCode,storeIndex,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;			
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintRasterImageCMDHeader(byte m, int xl, int xh)
	{
		int result;
		// Builds only the 8-byte header and leaves the raster bytes to a separate write.
		// PrintRasterImage builds header and data together in 8 + data.length bytes.
		byte[] buff = new byte[8];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_print_raster_img_cmd_header_wrap(modelCode,m,xl,xh,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;			
		
	}			
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintRasterImage(byte m, int xl, int xh,byte[] data)
	{
		int result;
		byte[] buff = new byte[8+ data.length];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_print_raster_bit_image_wrap(modelCode,m,xl,xh,data,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;			
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	//DirectIO , WriteData 与 ReadData 功能
	public static int GetTransmitStatus(int requestStatus,byte[] statusValue)
	{
		// Writes the status request, ignoring the write result, then reads one byte into
		// statusValue[0] and returns the read count. The read follows at once, with no
		// BetweenWriteAndReadDelay wait.
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		if(cmdHelper.hprt_cmd_transmit_status_wrap(modelCode,requestStatus,buff,buff.length,outBytes) == 0)
			port.WriteData(buff);	
		return DirectIO(null,statusValue,1);
	}	
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int GetRealTimeStatus(byte requestStatus,byte[] statusValue)	
	{
		// Same request-then-one-byte read as GetTransmitStatus, using the real-time status
		// request.
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if(cmdHelper.hprt_cmd_transmit_real_time_status_wrap(modelCode,requestStatus,buff,buff.length,outBytes) == 0)
			port.WriteData(buff);	
		return DirectIO(null,statusValue,1);
	}				
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int GetPeripheralDeviceStatus(byte[] statusValue)	
	{
		// Same request-then-one-byte read as GetTransmitStatus, using the peripheral status
		// request.
		byte[] buff = new byte[2];
		int[]outBytes = new int[1];
		
		if(cmdHelper.hprt_cmd_transmit_peripheral_device_status_wrap(modelCode,buff,buff.length,outBytes) == 0)
			port.WriteData(buff);	
		return DirectIO(null,statusValue,1);
	}			
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int GetSpecifiedRealTimeStatus(byte requestStatus,byte[] statusValue)	
	{
		byte[] buff = new byte[4];
		int[]outBytes = new int[1];
		
		if(cmdHelper.hprt_cmd_transmit_specified_status_in_real_time_wrap(modelCode,requestStatus,buff,buff.length,outBytes) == 0)
			port.WriteData(buff);	
		// Reads up to 5 bytes instead of 1, so statusValue must hold at least 5.
		return DirectIO(null,statusValue,5);
	}			
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int GetPaperSensorStatus(byte[] statusValue)
	{
		// Same request-then-one-byte read as GetTransmitStatus, using the paper sensor request.
		byte[] buff = new byte[2];
		int[]outBytes = new int[1];
		
		if(cmdHelper.hprt_cmd_transmit_paper_sensor_status_wrap(modelCode,buff,buff.length,outBytes) == 0)
			port.WriteData(buff);	
		return DirectIO(null,statusValue,1);
	}			
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int ASBEnabled(int enabled)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		// enabled is cast to byte, so only its low eight bits reach the builder.
		if((result = cmdHelper.hprt_cmd_enable_disable_ASB_wrap(modelCode,(byte)enabled,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return  result;
	}			
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SendRealTimeRequest(byte freeData)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_send_real_time_request_to_printer_wrap(modelCode,freeData,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;		
	}			
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SendRealTimeGeneratePulse(byte device, byte pulse)
	{
		int result;
		byte[] buff = new byte[5];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_generate_pulse_in_real_time_wrap(modelCode,device,pulse,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;			
	}			
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int ExecutePowerOffSequence()
	{
		int result;
		byte[] buff = new byte[5];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_execute_power_off_sequence_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;		
	}			
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int ClearBuffer()
	{
		int result;
		// The whole ten-byte buffer is handed to WriteData, whatever count the builder reports.
		byte[] buff = new byte[10];
		int[]outBytes = new int[1];
		
		if ((result = cmdHelper.hprt_cmd_clear_buffer_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);					
		return result;
	}			

////////////////////////////////////////////////////////////////////////////////////////////////////////
	public int CharacterSet()
	{
		// Returns 0 and sends nothing.
		return 0;
	}		
	
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static String PortType()
	{
		return portType;
	}
	/**
	 * Reports the opened flag as last set by PortOpen or PortClose; it does not query the port.
	 */
	public static boolean IsOpened()
	{
		return opened;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PortOpen(String strPort)
	{
		// Accepts "Bluetooth,<address>" or "WiFi,<host>,<port>", split on commas. A trimmed string
		// of 4 characters or fewer, another prefix, or a wrong field count returns -1 without
		// touching the current port. Returns 0 once the new port opens.
		if (strPort.trim().length() <= 4) 
			{
				return -1; 
			}
		else 
		{
			String[] tmpStr = strPort.split(",");
			if(tmpStr[0].equals("Bluetooth")) 
			{
				if(tmpStr.length != 2)
				{
					return -1; 
				}
				// This uses the static context and modelName from the constructor, and the isBle
				// flag set by IsBLEType. Set both before opening. Any earlier port is closed
				// before it is replaced; PortClose acts only on the current one.
				PortClose();
				port = new BTOperator(context, modelName);
				((BTOperator) port).IsBLEType(isBle);		
				// opened takes the open result, and port and portType are already switched to the
				// new object, even when this open fails and -1 is returned.
				opened = port.OpenPort(tmpStr[1]);
				portType = "Bluetooth";
				if(!opened)
				{
					return -1;
				}
		   	}
			else if(tmpStr[0].equals("WiFi")) 
			{
				if(tmpStr.length != 3)
				{
					return -1;
				}
				PortClose();
				port = new WiFiOperator(context, modelName);
				// The second and third fields reach OpenPort as strings; nothing is parsed here.
				opened = port.OpenPort(tmpStr[1], tmpStr[2]);
				portType = "WiFi";
				if(!opened)
				{
					return -1;
				}				
			}	
			else
			{
				return -1;
			}
		}
		return 0;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PortOpen(UsbDevice usbDevice)
	{
		// A null device returns -1 and leaves the current port as it is. Otherwise the old port is
		// closed and a USB port is created with the stored context and model name.
		if(usbDevice != null)
		{
		  PortClose();
		  port = new USBOperator(context, modelName);
		  opened = port.OpenPort(usbDevice);
		  portType = "USB";
		  if(!opened)
			{
				return -1;
			  }
		}
		else
		{
			return -1;
		}
		return 0;
	}
	
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static boolean PortClose()
	{
		// With no port this reports true and marks the helper closed. The port reference is kept
		// after closing.
		boolean bClose = true;
		if(port != null)
		{
			bClose = port.ClosePort();	
		}
		// A failed close leaves opened true.
		opened = !bClose; 
		return bClose;
	}

////////////////////////////////////////////////////////////////////////////////////////////////////////	
	//打印机相关命令	
	public static int Initialize()
	{
		int result;
		byte[] buff = new byte[2];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_initialize_printer_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;		
	}		
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int CapturePrinterFunction(int property,int[] retLength,byte[] retValue,int[] valueLength)
	{
		int result;
		// Looks up the property by the constructor's model name, not by modelCode. On success,
		// valueLength[0] gets the value length and retValue gets that many bytes, up to 500, so it
		// must be that large. On a nonzero result both are left untouched and that result is
		// returned.
		byte[] tmp = new byte[500];
		int[] outLen = new int[1];
		
		// retLength[0] receives the property's HPRT_MODEL_PROPERTY_TYPE_* code.
		if ((result = printerModel.hprt_printer_model_name_get_property_wrap(modelName, property, retLength, tmp, tmp.length, outLen)) == 0) {			
			valueLength[0] = outLen[0];
			if (outLen[0] > 0 ) {							
				for (int j = 0; j < outLen[0]; j++) {
					retValue[j] = tmp[j];
				}											
			}
		}
	   return result;			
	}		
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPrintControlMode(byte intStatus)
	{
		int result;
		byte[] buff = new byte[7];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_the_print_control_mode_wrap(modelCode,intStatus,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;		

	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPrintDensity(byte density)
	{
		int result;
		byte[] buff = new byte[7];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_the_print_density_wrap(modelCode,density,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;				
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPrintSpeed(byte speed)
	{
		int result;
		byte[] buff = new byte[7];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_the_print_speed_wrap(modelCode,speed,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;					
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPrintThermalHeadMode(byte headMode)
	{
		int result;
		byte[] buff = new byte[7];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_the_number_of_parts_for_the_thermal_head_energizing_wrap(modelCode,headMode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;			
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int GetPrinterID(byte typePrinterID)
	{
		// Only sends the request; GetRemainPower reads the reply to the 'b' form.
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_transmit_printer_id_wrap(modelCode,typePrinterID,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;						
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetHorizontalAndVerticalMotionUnits(byte x, byte y)
	{
		int result;
		byte[] buff = new byte[4];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_set_horizontal_and_vertical_motion_units_wrap(modelCode,x,y,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);		
		return result;						
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int WriteNVUserMemory(int index,int bytes,byte[] data)
	{
		int result;
		// The buffer is ten bytes plus data, and all of it is handed to WriteData.
		byte[] buff = new byte[10+data.length];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_write_to_nv_user_memory_wrap(modelCode,index,bytes,data,data.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;									
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int ReadNVUserMemory(int index,int retBytes,byte[] retValue)
	{
		// Reads retBytes bytes into retValue only after a positive write result, so retValue must
		// hold retBytes. Returns the read count in that case, otherwise the builder or write
		// result.
		int result;
		byte[] buff = new byte[10];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_read_from_nv_user_memory_wrap(modelCode,index,retBytes,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);

		if (result > 0)
		  result = DirectIO(null,retValue,retBytes);
		   
		return result;							
	}	
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	//切纸
	public static int CutPaper(int headClearance,int feed)
	{
		// Builds the four bytes by hand, so modelCode plays no part. feed is cast to byte, so 300
		// sends 44.
		byte[] command = new byte[] { 0x1D, 0x56, HPRT_FULL_CUT_FEED, (byte) feed};
		if (headClearance == 1)
			command[2] = HPRT_PARTIAL_CUT_FEED;
		return port.WriteData(command);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int CutPaper(int mode)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		// mode is cast to byte for the builder.
		if ((result = cmdHelper.hprt_cmd_select_cut_mode_and_cut_paper_wrap(modelCode,(byte)mode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return  result;	
		
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	//打开钱箱	
	public static int OpenCashdrawer(int drawer)
	{
		// drawer 0 and 1 each send one pulse command. The second argument and the third, -1 as a
		// byte, are the same for every drawer.
		int result = 0;
		byte[] buff = new byte[6];
		int[]outBytes = new int[1];

		if(drawer == 0)
		{
			result = cmdHelper.hprt_cmd_generate_pulse_wrap(modelCode,(byte)0,(byte)25,(byte)-1,buff,buff.length,outBytes);
		}
		if(drawer == 1)
		{
			result = cmdHelper.hprt_cmd_generate_pulse_wrap(modelCode,(byte)1,(byte)25,(byte)-1,buff,buff.length,outBytes);
		}
		// For 2, the first pulse is written inside this branch and the second by the common write
		// below.
		if(drawer == 2) 
		{
			result = cmdHelper.hprt_cmd_generate_pulse_wrap(modelCode,(byte)0,(byte)25,(byte)-1,buff,buff.length,outBytes);
			// If the first builder fails, nothing is written and its result is returned.
			if (result == 0) {						
				port.WriteData(buff);
				result = cmdHelper.hprt_cmd_generate_pulse_wrap(modelCode,(byte)1,(byte)25,(byte)-1,buff,buff.length,outBytes);
				}
		}
		if (result == 0 )
			{
			result = port.WriteData(buff);
			}
							
		return result;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int BeepBuzzer(byte mode, byte cycles, byte interval)
	{
		int result;
		// The whole ten-byte buffer is handed to WriteData.
		byte[] buff = new byte[10];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_beep_integrated_beeper_wrap(modelCode,mode,cycles,interval,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;						
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	 public static int SelectPeripheralDevice(byte patternValue)  
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_peripheral_device_wrap(modelCode,patternValue,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;						 
	 }
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int ExecuteTestPrint(byte arg1, byte arg2)
	{
		int result;
		byte[] buff = new byte[7];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_execute_test_print_wrap(modelCode,arg1,arg2,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;			
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int EnableRealTimeCommand(byte[] realtimeList)
	{
		int result;
		// Passes the list length plus 1 and the length itself as bytes, with a buffer of six bytes
		// plus the list. Three entries give 4, 3 and a nine-byte buffer; past 127 entries the
		// casts wrap negative.
		byte[] buff = new byte[6+realtimeList.length];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_enable_real_time_command_wrap(modelCode,(byte)(realtimeList.length+1),realtimeList,(byte)realtimeList.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;					
	}    
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintText(String text, int align, int style, int size)
		throws UnsupportedEncodingException 
	{
		// Sends justification, print mode, the size if nonzero, reverse on or off, and then the
		// text with "\r\n" in LanguageEncode. Only the text write's result is returned; the
		// setting writes and their builder results are ignored.
		int[]outBytes = new int[1];
		int nMode = 0;
		byte reverse = 0;
		String tmPrintData = text + "\r\n";
		byte[] buff = new byte[3];
		if (cmdHelper.hprt_cmd_select_justification_wrap(modelCode,(byte)align,buff,buff.length,outBytes) == 0)
			port.WriteData(buff,outBytes[0]);
		
		// Style bits are remapped: 1 stays 0x01, 2 becomes 0x08, 4 becomes 0x80, 0x10 and 0x20
		// stay, and 8 selects reverse below. Style 3 gives mode 0x09; style 8 gives mode 0 with
		// reverse on.
		if ((style & 0x0001) == 1)
			nMode = nMode | 0x0001;
		if ((style & 0x0002) == 2)
			nMode |= 0x08;
		if ((style & 0x0004) == 4)
			nMode |= 0x80;
		if ((style & 0x0010) == 16)
			nMode |= 0x10;
		if ((style & 0x0020) == 32)
			nMode |= 0x20;
		
		if(cmdHelper.hprt_cmd_select_print_modes_wrap(modelCode,(byte)nMode,buff,buff.length,outBytes) == 0)
			port.WriteData(buff,outBytes[0]);

		// Prints the last command bytes in buff and the charset name to standard output.
		String s = "";
		for (int ll = 0; ll < buff.length; ll++)
				s = s + buff[ll] + " ";
		System.out.println(s + " " + LanguageEncode);
			
		// Size 0 sends no size command at all.
		if (size != 0)
			{
			if(cmdHelper.hprt_cmd_select_character_size_wrap(modelCode,(byte)size,buff,buff.length,outBytes) == 0)
			port.WriteData(buff,outBytes[0]);
			}
		
		if ((style & 0x0008)==8)
			reverse = 1;
		
		// The reverse command is sent every time, with 0 when bit 8 of style is clear.
		if(cmdHelper.hprt_cmd_turn_white_black_reverse_print_mode_on_off_wrap(modelCode,reverse,buff,buff.length,outBytes) == 0)
			port.WriteData(buff,outBytes[0]);
			
		byte[] writeData = tmPrintData.getBytes(LanguageEncode);
		return port.WriteData(writeData, writeData.length);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintText(String text)
			throws UnsupportedEncodingException 
	{
		// Sends the text with no line ending and no setting commands.
		byte[] writeData = text.getBytes(LanguageEncode);
		return port.WriteData(writeData, writeData.length);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintData(byte[] data)
	{
		// Sends the bytes as given; a null array throws NullPointerException.
		return port.WriteData(data, data.length);
	}
	
////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static int SetHRIFont(byte charType)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_font_HRI_characters_wrap(modelCode,charType,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;								
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetHRIPosition(byte position)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_print_position_HRI_characters_wrap(modelCode,position,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;								
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetBarcodeWidth(byte width)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_set_bar_code_width_wrap(modelCode,width,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;								
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetBarcodeHeight(byte height)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_set_bar_code_height_wrap(modelCode,height,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;		
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintBarCode(int codeFormat,String content,int width,int height,int position,int shift) 
		throws UnsupportedEncodingException 
	{
		// Writes the justification separately. It then joins HRI position, bar width, bar height
		// and the barcode into one array and writes that once. A nonzero builder result returns
		// before that write, but the justification has already been sent. content is encoded as
		// ASCII here, not with LanguageEncode.
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		byte[] contentBytes= content.getBytes("ASCII");
		
		SetJustification(shift);

		if((result = cmdHelper.hprt_cmd_select_print_position_HRI_characters_wrap(modelCode,(byte)position,buff,buff.length,outBytes)) != 0)
			return result;
		byte[] cmd = publicFunction.ArrayCopy(null, 0, buff, 0, outBytes[0]);
		int ilen = outBytes[0];
		
		// The width command is built by hand as three bytes, with width cast to byte. buff is
		// exactly 3 long, so all of it is joined at ilen.
		buff[0] = 0x1D;
		buff[1] = 0x77;
		buff[2] = (byte)width;
		cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, 3);
		ilen = ilen + 3;
		
		if((result = cmdHelper.hprt_cmd_set_bar_code_height_wrap(modelCode,(byte)height,buff,buff.length,outBytes)) != 0)
			return result;
		cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
		ilen = ilen + outBytes[0];		
		
		// The barcode buffer allows four bytes beyond the content.
		byte[] barcode = new byte[4 + contentBytes.length];		
        if ((result = cmdHelper.hprt_cmd_print_bar_code_wrap(modelCode,codeFormat,contentBytes,contentBytes.length,barcode,barcode.length,outBytes)) != 0)
        	return result;
        cmd = publicFunction.ArrayCopy(cmd, ilen, barcode, 0, outBytes[0]);
		
		String s = "";
		for (int ll = 0; ll < cmd.length; ll++)
				s = s + cmd[ll] + " ";
		System.out.println(s);		
		// The joined bytes are printed to standard output before this single write.
		result = port.WriteData(cmd);		
		return result;		
	}						
////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static int PrintBarCode(int codeFormat,String content)
			throws UnsupportedEncodingException 
	{
		int result;
		int[]outBytes = new int[1];
		// Sends only the barcode command, with the content in LanguageEncode, cut to the builder's
		// length.
		byte[] contentBytes= content.getBytes(LanguageEncode);
		
		byte[] buff = new byte[4 + contentBytes.length];		
        if ((result = cmdHelper.hprt_cmd_print_bar_code_wrap(modelCode,codeFormat,contentBytes,contentBytes.length,buff,buff.length,outBytes)) != 0)
        	return result;
        buff = publicFunction.ArrayCopy(null, 0, buff, 0, outBytes[0]);
			
		result = port.WriteData(buff);		
		return result;		
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetQRCodeModel(byte modelNum)
	{
		int result;
		byte[] buff = new byte[9];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_qr_select_the_model_wrap(modelCode,modelNum,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;												
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetQRCodeMoudleSize(byte moduleSize)
	{
		int result;
		byte[] buff = new byte[8];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_qr_set_the_size_of_module_wrap(modelCode,moduleSize,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;												
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetQRCodeErrorLevel(byte errorLevel)
	{
		int result;
		byte[] buff = new byte[8];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_qr_select_the_error_correction_level_wrap(modelCode,errorLevel,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;														
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintQRCode(String content,int module,int errorLevel,int shift)
			throws UnsupportedEncodingException 
	{
		// After a separate justification write, joins module size, error level, data store and
		// print into one array and writes it once. Content bytes use LanguageEncode, and the store
		// buffer allows eight bytes beyond them. A builder failure returns before the write.
		int result;
		byte[] buff = new byte[8];
		int[]outBytes = new int[1];
		byte[] contentBytes= content.getBytes(LanguageEncode);
		
		SetJustification(shift);

		if((result = cmdHelper.hprt_cmd_qr_set_the_size_of_module_wrap(modelCode,(byte)module,buff,buff.length,outBytes)) != 0)
			return result;
		byte[] cmd = publicFunction.ArrayCopy(null, 0, buff, 0, outBytes[0]);
		int ilen = outBytes[0];
		
		if((result = cmdHelper.hprt_cmd_qr_select_the_error_correction_level_wrap(modelCode,(byte)errorLevel,buff,buff.length,outBytes)) != 0)
			return result;
		cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
		ilen = ilen + outBytes[0];
		
		buff = new byte[8 + contentBytes.length];		
        if ((result = cmdHelper.hprt_cmd_qr_store_the_data_in_the_symbol_storage_area_wrap(modelCode,contentBytes,contentBytes.length,buff,buff.length,outBytes)) != 0)
        	return result;
        cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
		ilen = ilen + outBytes[0];

		buff = new byte[8];
		if((result = cmdHelper.hprt_cmd_qr_print_the_symbol_data_in_the_symbol_storage_area_wrap(modelCode,buff,buff.length,outBytes)) != 0)
			return result;
		cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
				
		result = port.WriteData(cmd);		
		return result;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	 public static int PrintQRCode(String content)
				throws UnsupportedEncodingException 
		{
			// Sends only the store and print commands, joined into one write, with no module size
			// or error level command.
			int result;
			int[]outBytes = new int[1];
			byte[] contentBytes = content.getBytes(LanguageEncode);
			
			byte[] buff = new byte[8 + contentBytes.length];		
	        if ((result = cmdHelper.hprt_cmd_qr_store_the_data_in_the_symbol_storage_area_wrap(modelCode,contentBytes,contentBytes.length,buff,buff.length,outBytes)) != 0)
	        	return result;
	        byte[] cmd = publicFunction.ArrayCopy(null, 0, buff, 0, outBytes[0]);
			int ilen = outBytes[0];

			buff = new byte[8];
			if((result = cmdHelper.hprt_cmd_qr_print_the_symbol_data_in_the_symbol_storage_area_wrap(modelCode,buff,buff.length,outBytes)) != 0)
				return result;
			cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
					
			result = port.WriteData(cmd);		
			return result;
		}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	 public static int PrintQRCode_MPT(String content,byte model,byte ecl,int shift)
				throws UnsupportedEncodingException 
		{
		int result;
		int[]outBytes = new int[1];
		byte[] contentBytes = content.getBytes(LanguageEncode);
		SetJustification(shift);

		// One builder takes the content, model and error level together, with seven bytes of room
		// beyond the content, after a separate justification write.
		byte[] buff = new byte[7+contentBytes.length];

		if ((result = cmdHelper.hprt_cmd_qr_print_the_symbol_data_mpt_wrap(modelCode,contentBytes,contentBytes.length,model,ecl,buff,buff.length,outBytes)) != 0)
	    	return result;	    
	    buff = publicFunction.ArrayCopy(null, 0, buff, 0, outBytes[0]);
		result = port.WriteData(buff);	
		return result;
		}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	 public static int GetQRCodeSize()
	{
		// Only sends the size request; this method reads nothing back. The caller can read a reply
		// through DirectIO with a null input.
		int result;
		byte[] buff = new byte[8];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_qr_transmit_the_size_information_of_the_symbol_data_in_the_symbol_storage_area_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);
		return result;															
	}

////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPDF417Columns(byte columns)
	{
		int result;
		byte[] buff = new byte[8];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_pdf417_set_the_number_of_columns_in_the_data_region_wrap(modelCode,columns,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;																	
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPDF417Rows(byte rows)
	{
		int result;
		byte[] buff = new byte[8];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_pdf417_set_the_number_of_rows_wrap(modelCode,rows,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;																
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPDF417ModuleWidth(byte moduleWidth)
	{
		int result;
		byte[] buff = new byte[8];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_pdf417_set_the_width_of_the_module_wrap(modelCode,moduleWidth,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;													
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPDF417RowHeight(byte height)
	{
		int result;
		byte[] buff = new byte[8];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_pdf417_set_the_row_height_wrap(modelCode,height,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;														
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPDF417ErrorLevel(byte correctionLevel,byte errorCorrectionCodewords)
	{
		int result;
		byte[] buff = new byte[9];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_pdf417_set_the_error_correction_level_wrap(modelCode,correctionLevel,errorCorrectionCodewords,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);	
		return result;															
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SetPDF417Option(byte option)
	{
		int result;
		byte[] buff = new byte[8];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_pdf417_select_the_options_wrap(modelCode,option,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);
		return result;														
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintPDF417(String content,byte columns,byte rows,byte moduleWidth,byte height,byte correctionLevel,byte errorCorrectionCodewords,byte option)
			 throws UnsupportedEncodingException 
	{
		int result;
		int[]outBytes = new int[1];
		byte[] contentBytes = content.getBytes(LanguageEncode);
		
////////////////////////////////////////////////////////////
		byte[] buff = new byte[8];
		
		if((result = cmdHelper.hprt_cmd_pdf417_set_the_number_of_columns_in_the_data_region_wrap(modelCode,columns,buff,buff.length,outBytes)) != 0)
				return result;
	    // The first piece starts cmd, and ilen carries the running total. Each later piece is
	    // joined at that offset, so the eight commands (six settings, store and print) go out in
	    // one write at the end.
	    byte[] cmd = publicFunction.ArrayCopy(null, 0, buff, 0, outBytes[0]);
	    int ilen = outBytes[0];	
///////////////////////////////////////////////////////////
	    buff = new byte[8];
	    if((result = cmdHelper.hprt_cmd_pdf417_set_the_number_of_rows_wrap(modelCode,rows,buff,buff.length,outBytes)) != 0)
				return result;
	    cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
	    ilen = ilen + outBytes[0];

    ///////////////////////////////////////////////////////////
	    buff = new byte[8];
	    if((result = cmdHelper.hprt_cmd_pdf417_set_the_width_of_the_module_wrap(modelCode,moduleWidth,buff,buff.length,outBytes)) != 0)
				return result;
	    cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
	    ilen = ilen + outBytes[0];
	  ///////////////////////////////////////////////////////////
	    buff = new byte[8];
	    if((result = cmdHelper.hprt_cmd_pdf417_set_the_row_height_wrap(modelCode,height,buff,buff.length,outBytes)) != 0)
				return result;
	    cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
	    ilen = ilen + outBytes[0];
	    
	///////////////////////////////////////////////////////////   
	    buff = new byte[9];
	    if((result = cmdHelper.hprt_cmd_pdf417_set_the_error_correction_level_wrap(modelCode,correctionLevel,errorCorrectionCodewords,buff,buff.length,outBytes)) != 0)
				return result;
	    cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
	    ilen = ilen + outBytes[0];
	    
/////////////////////////////////////////////////////////////

	    buff = new byte[8];
	    if((result = cmdHelper.hprt_cmd_pdf417_select_the_options_wrap(modelCode,option,buff,buff.length,outBytes)) != 0)
				return result;
	    cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
	    ilen = ilen + outBytes[0];
	    
/////////////////////////////////////////////////////////////
	    
	    buff = new byte[8 + contentBytes.length];
	    if ((result = cmdHelper.hprt_cmd_pdf417_store_the_data_in_the_symbol_storage_area_wrap(modelCode,contentBytes,contentBytes.length,buff,buff.length,outBytes)) != 0)
	    	return result;
	    cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
	    ilen = ilen + outBytes[0];
	    
/////////////////////////////////////////////////////////////
	    
	    buff = new byte[8];
	    if((result = cmdHelper.hprt_cmd_pdf417_print_the_symbol_data_in_the_symbol_storage_area_wrap(modelCode,buff,buff.length,outBytes)) != 0)
				return result;
	    cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
		result = port.WriteData(cmd);		
			
		return result;	
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int PrintPDF417(String content)
			 throws UnsupportedEncodingException 
	{
		// Sends only the store and print commands, with the content in LanguageEncode and eight
		// bytes of room beyond it.
		int result;
		int[]outBytes = new int[1];
		byte[] contentBytes = content.getBytes(LanguageEncode);
	    byte[] buff = new byte[8 + contentBytes.length];
	    if ((result = cmdHelper.hprt_cmd_pdf417_store_the_data_in_the_symbol_storage_area_wrap(modelCode,contentBytes,contentBytes.length,buff,buff.length,outBytes)) != 0)
	    	return result;
	    byte[] cmd = publicFunction.ArrayCopy(null, 0, buff, 0, outBytes[0]);
	    int ilen = outBytes[0];

	    buff = new byte[8];
	    if((result = cmdHelper.hprt_cmd_pdf417_print_the_symbol_data_in_the_symbol_storage_area_wrap(modelCode,buff,buff.length,outBytes)) != 0)
				return result;
	    cmd = publicFunction.ArrayCopy(cmd, ilen, buff, 0, outBytes[0]);
	        
		result = port.WriteData(cmd);			
		
		return result;		
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int GetPDF417Size()
	{
		// Only sends the size request; any reply is left for the caller to read.
		int result;
		byte[] buff = new byte[8];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_pdf417_transmit_the_size_information_of_the_symbol_data_in_the_symbol_storage_area_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);
		
		return result;			
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////		
	
	public static int DefineNVGraphicsDataRaster(byte keyCode1,byte keyCode2,int width,int hHeight,byte[] data)
	{
		int result;
		// Uses the same 16- or 18-byte sizing as DefineNVGraphicsDataColumn, with the raster
		// builder.
		byte[] buff = new byte[data.length + ((11 + data.length) > 65535? 18:16) ];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_define_the_NV_graphics_data_raster_gmode_wrap(modelCode,keyCode1,keyCode2,width,hHeight,data,data.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);			
		return result;			
	}		

////////////////////////////////////////////////////////////////////////////////////////////////////////
	//私有的	
///////////////////////////////////////////////////////////////////////////////////////////////
	// Advances the two-digit key code until it is not used by any stored NV image
	private static void makeUniqueKey(byte[] keyCode) 
	{ 
		  byte ch1 = keyCode[0];
		  byte ch2 = keyCode[1];

	      List  nvImageKeyCodeList = new ArrayList();

	      // Each call queries the printer once, then checks every candidate against that one list.
	      RefreshImageList(nvImageKeyCodeList);

	      boolean exist = false;

	      while (true)
	      {
	          if (exist)
	          {
	              // The second digit counts up and carries into the first, and the first wraps
	              // from '9' to '0'. So "09" taken gives "10", and "99" taken gives "00".
	              if (++ch2 > '9')
	              {
	                  ch1++;
	                  ch2 = '0';

	                  if (ch1 > '9')
	                      ch1 = '0';
	              }
	          }

	          exist = false;
	          byte[] codes;

	          // A candidate equal to any listed pair sets exist, and the loop tries the next
	          // candidate.
	          for (int i = 0; i < nvImageKeyCodeList.size(); i++)
	          {
	              codes = (byte[])nvImageKeyCodeList.get(i);
	              if (codes[0] == ch1 && codes[1] == ch2)
	              {
	                  exist = true;
	                  break;
	              }
	          }

	          if (!exist)
	              break;
	      }

	      keyCode[0] = ch1;
	      keyCode[1] = ch2;		
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SelectPageMode()
	{
		int result;
		byte[] buff = new byte[2];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_page_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);			
		return result;			
		
	}	
///////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int SelectStandardMode()
	{
		int result;
		byte[] buff = new byte[2];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_select_standard_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);		
		return result;					
		
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////
 	public static int DirectIO(byte[] pInData,byte[] pOutData, int length)	
 	{
 		// Either writes or reads, never both. A non-null pInData is written whole and pOutData and
 		// length are ignored; otherwise up to length bytes are read into pOutData from index 0.
 		// Returns the write or read result, and queries pass null to read.
 		int result = 0;
 		if (pInData != null )
 		{
 			result = port.WriteData(pInData);
 		
 		}
 		else
 			{
 			 result = port.ReadData(pOutData,0,length);
 			}	
 		return result;	
 	}								

//////////////////////////////////////////////////////////////////////////////////////////////////////////		
 	public static int GotoNextLabel()
	{
 		int result;
		byte[] buff = new byte[2];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_goto_next_label_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);				
		return result;			
	}			
//////////////////////////////////////////////////////////////////////////////////////////////////////////		
	public static int EnterPrintBackgroundGridMode(int width, int height)
	{
		int result;
		byte[] buff = new byte[6];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_draw_background_grid_wrap(modelCode,width,height,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);				
		return result;					
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static int ExitPrintBackgroundGridMode()
	{
		int result;
		byte[] buff = new byte[2];
		int[]outBytes = new int[1];
		
		if((result = cmdHelper.hprt_cmd_exit_draw_background_grid_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);			
		return result;					
	}			
//////////////////////////////////////////////////////////////////////////////////////////////////////////		
	public static int GetRemainPower(byte[] power)
	{
		// Sends the printer-ID request with 'b'. When that result is nonzero, one byte is read
		// into power[0]. Returns 0 if the read gets a byte, and -1 otherwise, including when the
		// request result is 0.
		int result;
		result = GetPrinterID((byte)'b'); 
		if (result != 0)
            result = DirectIO(null, power, 1);
        if (result > 0)                        
        	return 0; 
        return -1;
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////		
	public static int SetBTName(String name) throws UnsupportedEncodingException
	{
		int result;
		// The name is encoded with LanguageEncode and its length cast to byte. The whole 21-byte
		// buffer is handed to WriteData.
		byte[] buff = new byte[21];
		int[]outBytes = new int[1];
		byte[] nameArray = name.getBytes(LanguageEncode);

		if((result = cmdHelper.hprt_cmd_set_bt_name_wrap(modelCode,nameArray,(byte)nameArray.length,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff);						
		return result;			
	}
	
//////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static boolean FillBitmapToBufferOfPageMode(Bitmap bitmap, byte halftoneMode, byte scaleMode)
	{
		// Formats and writes the bitmap in one step; true is returned whatever the write result.
		port.WriteData(formatBitmap(bitmap, halftoneMode, scaleMode));
		return true;
	}
	
//////////////////////////////////////////////////////////////////////////////////////////////////////////	
	public static byte[] PrintBitmap(Bitmap bitmap, byte halftoneMode, byte scaleMode) {
		// Only formats the bitmap: the returned bytes are not written, so the caller sends them,
		// for example through PrintData.
		return formatBitmap(bitmap, halftoneMode, scaleMode);
	}

//////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static byte[] formatBitmap(Bitmap bitmap, byte halftoneMode, byte scaleMode){
	   // A fresh PrinterDataCore per call, so no mode set on one call carries to the next;
	   // CompressMode is not set here.
	   PrinterDataCore printerDataCore = new PrinterDataCore();
	   
	   printerDataCore.HalftoneMode = halftoneMode;
	   printerDataCore.ScaleMode = scaleMode;
	   return printerDataCore.PrintDataFormat(bitmap);
	}

//////////////////////////////////////////////////////////////////////////////////////////////////////////		
    public static boolean PrintBinaryFile(String FileName)
    {
        // A file that cannot be read gives false; otherwise the result is true whatever the
        // write outcome.
        byte[] senddata = readFileBytes(FileName);
        if (senddata == null)
            return false;
        port.WriteData(senddata);
        return true;
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////	
    private static byte[] readFileBytes(String filepath)
    {
        // Reads the whole file into memory in 1024-byte reads. Returns null for a missing path, a
        // directory, an unreadable file, or an I/O error before the array is made.
        File file = null;
        try
        {
            file = new File(filepath);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
        if (!file.exists() || !file.isFile() || !file.canRead())
            return null;
        byte[] sendBytes = null;
        try
        {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = fis.read(buff)) > 0)
                os.write(buff, 0, len);
            sendBytes = os.toByteArray();
            fis.close();
            os.flush();
            os.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return sendBytes;
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////	
   //水平线
    public static int PrintHLines(int lineCount, int[] positions)
    {
		// Builds the command by hand: a three-byte head with lineCount, then two little-endian
		// 16-bit positions per line. lineCount must be 0 to 7, and positions must hold at least
		// lineCount * 2 values. 3 lines make 3 + 12 = 15 bytes.
		if (lineCount < 0 || lineCount >= 8)
		{
		    return -1;
		}

		int n = 3 + lineCount * 4;
		byte[] buffer = new byte[n];

		buffer[0] = 0x1D;
		buffer[1] = 0x27;
		buffer[2] = (byte)lineCount;

		int index = 3;
		for (int i = 0; i < lineCount * 2; i++)
		{
			// Position 300 gives bytes 44 and 1, since 300 % 256 = 44 and 300 / 256 = 1.
			buffer[index++] = (byte)(positions[i] % 256);
			buffer[index++] = (byte)(positions[i] / 256);
		}
		return port.WriteData(buffer, n);
    
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////	
    //曲线打印
    public static int PrintCurveText(int type, int thickness, String text) throws UnsupportedEncodingException
    {
    // Builds the command by hand: type, thickness as two little-endian bytes, and the text in
    // LanguageEncode ending with a 0 byte. The length is 5 head bytes, the text, and the
    // terminator.
    byte[] value = text.getBytes(LanguageEncode) ;

      int n = 5 + value.length + 1;
      byte[] buf = new byte[n];

      buf[0] = 0x1D;
      buf[1] = 0x22;
      buf[2] = (byte)type;

      // Thickness 513 gives bytes 1 and 2, since 513 % 256 = 1 and 513 / 256 = 2.
      buf[3] = (byte)(thickness % 256);
      buf[4] = (byte)(thickness / 256);

      int index = 5;
      for (int i = 0; i < value.length; i++)
      {
          buf[index++] = value[i];
      }
      buf[index] = 0;

      return port.WriteData(buf, n);
    
    }
					
//////////////////////////////////////////////////////////////////////////////////////////////////////////	
	
    public static int StartEndMacro(){
		// The two-byte command from the builder is written with the builder's count, like the
		// methods that follow.
		int result;
		byte[] buff = new byte[2];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_start_macro_definition_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;		
	}
    
    /**
     * m, t and r are passed to the builder unchanged, in a five-byte buffer of which outBytes[0]
     * bytes are written.
     */
    public static int ExecuteMacro(byte m, byte t, byte r){
		int result;
		byte[] buff = new byte[5];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_execute_macro_wrap(modelCode,m,t,r,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;		
    }
    
	public static int SetPrintHeadToStandbyPosition()  
	{
		int result;
		byte[] buff = new byte[2];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_return_home_wrap(modelCode,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;		
	}
	 
	public static int SetUnidirectionalPrint(byte value)
	{
		int result;
		byte[] buff = new byte[3];
		int[]outBytes = new int[1];
		if((result = cmdHelper.hprt_cmd_select_unidirectional_print_mode_wrap(modelCode,value,buff,buff.length,outBytes)) == 0)
			result = port.WriteData(buff,outBytes[0]);	
		return result;		
	}
		
	 public static int SeletKanjiCharacterMode()
	 {
			int result;
			byte[] buff = new byte[2];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_select_kanji_character_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;		 
	 }
	 
	 public static int CancelKanjiCharacterMode() 
	 {
			int result;
			byte[] buff = new byte[2];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_cancel_kanji_character_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;		 
	 }

	 public static int FeedPaperToLabelPeelPosition(byte mode)
	 {
			int result;
			byte[] buff = new byte[7];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_feed_paper_to_the_label_peeling_position_wrap(modelCode,mode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;		 
	 }
	 public static int FeedPaperToCutPosition(byte mode)
	{
			int result;
			byte[] buff = new byte[7];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_feed_paper_to_the_cutting_position_wrap(modelCode,mode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;		 		 
	}
	 
	 public static int FeedPaperToStartPosition(byte mode) 
	 {
			int result;
			byte[] buff = new byte[7];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_feed_paper_to_the_print_starting_position_wrap(modelCode,mode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;		 
	 }
	 
	 /**
	  * Each card reader method below sends one fixed command and returns the write result. None of
	  * them reads a reply.
	  */
	 public static int Set1TrackCardReaderMode() 
	 {
			int result;
			byte[] buff = new byte[3];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_set_1track_card_reader_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;		 		 
	 }
	 
	 public static int Set2TrackCardReaderMode() 
	 {
			int result;
			byte[] buff = new byte[3];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_set_2track_card_reader_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;		 		 
	 }
	 
	 public static int Set12TrackCardReaderMode() 
	 {
			int result;
			byte[] buff = new byte[3];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_set_1_2track_card_reader_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;		 		 
	 }
	 
	 public static int Set123TrackCardReaderMode() 
	 {
			int result;
			byte[] buff = new byte[3];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_set_123track_card_reader_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;		 		 
	 }
	 
	 public static int Set3TrackCardReaderMode() 
	 {
			int result;
			byte[] buff = new byte[3];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_set_3track_card_reader_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;		 		 
	 }
	 
	 public static int CancelTrackCardReaderMode() 
	 {
			int result;
			byte[] buff = new byte[1];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_cancel_track_card_reader_mode_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;		 		 
	 }
	 
	 public static int SetReadSmartCardMode() 
	 {
			int result;
			byte[] buff = new byte[2];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_selecting_mode_of_reading_smart_card_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;				 
	 }
	 
	 public static int SetSmartCardOperateMode(byte mode) 
	 {
			int result;
			byte[] buff = new byte[3];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_selecting_mode_of_operate_smart_card_wrap(modelCode,mode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;					 
	 }
	 
	 /**
	  * Sends the request only; the return value is the write result, not card data.
	  */
	 public static int GetRandomDataFromSmartCard() 
	{
			int result;
			byte[] buff = new byte[11];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_get_random_data_from_smart_card_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;						 
	}
	 
	public static int CancelReadSmartCard() 
	{
			int result;
			byte[] buff = new byte[3];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_cancel_the_mode_of_read_smart_card_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;						 
	}
	 
	/**
	 * The buffer allows twelve bytes beyond select_data, and outBytes[0] of them are written.
	 */
	public static int SmartCardSelectFile(byte[] select_data) 
	{
			int result;
			byte[] buff = new byte[12 + select_data.length];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_smart_card_select_file_wrap(modelCode,select_data,select_data.length,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;						 
	}
	 
	public static int SmartCardGetResponse(byte dataLength) 
	{
			int result;
			byte[] buff = new byte[12];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_smart_card_get_response_wrap(modelCode,dataLength,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;						 
	}
	 
	public static int SmartCardReadRecord(byte recordNumber, byte appointLength, byte mode) 
	{
			int result;
			byte[] buff = new byte[12];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_smart_card_read_record_wrap(modelCode,recordNumber,appointLength,mode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;						 
	}
	 
	public static int EHReset() 
	{
			int result;
			byte[] buff = new byte[9];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_eh_reset_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;							 
	}
	 
	public static int EHSetDefaultConfiguration() 
	{
			int result;
			byte[] buff = new byte[10];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_eh_set_default_configuration_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;								 
	}
	 
	public static int EHSetEncryptionType(byte type) 
	{
			int result;
			byte[] buff = new byte[12];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_eh_set_encryption_type_wrap(modelCode,type,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;									 
	}
	 
	public static int EHRequestAttestationData() 
	{
			int result;
			byte[] buff = new byte[10];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_eh_request_attestation_data_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;											 
	}
	 
	/**
	 * Allows twice data plus 11 bytes, so 16 data bytes give a 54-byte buffer. data.length is cast
	 * to byte, so 200 passes as -56.
	 */
	public static int EHSendAttestationData(byte[] data) 
	{
			int result;
			byte[] buff = new byte[(11 + data.length) * 2];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_eh_send_attestation_data_wrap(modelCode,data,(byte)data.length,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;	
	}
	 
	/**
	 * true maps to 1 and false to 0.
	 */
	public static int EHEnable(boolean isEnable) 
	{
			int result;
			byte[] buff = new byte[12];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_eh_enable_wrap(modelCode,(byte)(isEnable ? 1 : 0),buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;												 
	}
	 
	public static int EHReturnAllTrackData() 
	{
			int result;
			byte[] buff = new byte[12];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_eh_return_all_track_data_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;															 
	}
	 
	public static int EHSetEncryptionAllTrack() 
	{
			int result;
			byte[] buff = new byte[12];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_eh_set_encryption_all_track_wrap(modelCode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;																 
	}
	 
	public static int EHSetEncryptionMode(byte mode) 
	{
			int result;
			byte[] buff = new byte[12];
			int[]outBytes = new int[1];
			if((result = cmdHelper.hprt_cmd_eh_set_encryption_mode_wrap(modelCode,mode,buff,buff.length,outBytes)) == 0)
				result = port.WriteData(buff,outBytes[0]);	
			return result;																 
	}

	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at the call site, so the compiler needs no throws
		// clause. The cast is unchecked and does nothing at run time. The return type only lets
		// callers write throw rethrowUnchecked(t).
		throw (T) thrown;
	}
}
