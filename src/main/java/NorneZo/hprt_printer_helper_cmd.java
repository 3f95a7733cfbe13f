/*
 * Turns printer command requests into raw bytes in a caller-supplied buffer, one command per
 * public call, without sending anything anywhere. Every public builder lays out its command as a
 * run of ints and hands it to put, which narrows each int to its low byte, appends an optional
 * block of caller data, checks the total against outSize and reports the length through outLen[0].
 * Multi-byte numbers are split low byte first with right shifts, and the graphics builders get
 * their length prefix from graphicsHead before reaching put. The class has no fields, so calls
 * share no state and can be made in any order; the order of commands on the printer is left to the
 * caller.
 */
package NorneZo;

import java.util.Arrays;

// Builds the printer's command bytes. Each builder below writes one command into out, sets
// outLen[0] to its length and returns 0. If the command is longer than outSize it writes
// nothing and returns -1. model is accepted for every builder but no builder depends on it.
public class hprt_printer_helper_cmd
{
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC @
	public int hprt_cmd_initialize_printer_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// The result is two bytes, so outSize must be at least 2 and out at least that long; with
		// outSize 1 put returns -1 and neither out nor outLen is touched.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x40);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// LF
	public int hprt_cmd_print_and_line_feed_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// A one-byte command, so any outSize of 1 or more succeeds and outLen[0] becomes 1.
		return put(out, outSize, outLen, null, 0, 0x0A);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// CR
	public int hprt_cmd_print_and_carriage_return_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x0D);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// FF
	public int hprt_cmd_print_and_return_standard_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Same one-byte path as the line-feed and carriage-return builders; only the byte value
		// differs.
		return put(out, outSize, outLen, null, 0, 0x0C);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC FF
	public int hprt_cmd_print_data_in_page_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x0C);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// CAN
	public int hprt_cmd_cancel_print_data_in_page_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// One byte only, with no ESC or GS prefix, unlike most commands here.
		return put(out, outSize, outLen, null, 0, 0x18);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC d n
	public int hprt_cmd_print_and_feed_n_line_wrap(int model, byte number, byte[] out, int outSize, int[] outLen)
	{
		// The byte argument is widened to int for put's varargs array and narrowed back there, so
		// negative values round-trip: (byte)200 is -56 in Java and still reaches out as 0xC8.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x64, number);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC K n
	public int hprt_cmd_print_and_reverse_feed_wrap(int model, int number, byte[] out, int outSize, int[] outLen)
	{
		// number is an int but only its low byte is written, so 300 goes out as 0x2C (300 - 256 =
		// 44) and the command stays three bytes long.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x4B, number);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC e k, once per 255 lines and once more for the rest; 0 lines give an empty command
	public int hprt_cmd_print_and_reverse_feed_n_line_wrap(int model, int number, byte[] out, int outSize, int[] outLen)
	{
		// count is the number of 255-line chunks, whole or partial: 600 gives 600 / 255 = 2 plus 1
		// for the 90-line remainder, so 3; 510 divides exactly and gives 2 with no extra chunk;
		// zero or a negative number gives 0.
		int count = number <= 0 ? 0 : number / 255 + (number % 255 == 0 ? 0 : 1);
		// Three bytes per chunk, so the array is exactly the size of the finished command; with
		// count 0 it is empty.
		int[] cmd = new int[count * 3];
		for (int i = 0; i < count; i++)
		{
			cmd[i * 3] = 0x1B;
			cmd[i * 3 + 1] = 0x65;
			// Every chunk except the last carries 255 and the last carries what is left, e.g. 600
			// - 2 * 255 = 90. For an exact multiple such as 510 the min keeps the last chunk at
			// 255 instead of 0.
			cmd[i * 3 + 2] = Math.min(number - i * 255, 255);
		}
		return put(out, outSize, outLen, null, 0, cmd);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC 2
	public int hprt_cmd_select_default_line_spacing_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x32);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC 3 n
	public int hprt_cmd_set_line_spacing_wrap(int model, byte spacing, byte[] out, int outSize, int[] outLen)
	{
		// The spacing byte follows ESC 3 unchanged; no range is checked here, so any byte value is
		// accepted.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x33, spacing);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC SP n
	public int hprt_cmd_set_right_side_character_spacing_wrap(int model, byte spacing, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x20, spacing);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC ! n
	public int hprt_cmd_select_print_modes_wrap(int model, byte mode, byte[] out, int outSize, int[] outLen)
	{
		// The whole mode byte is passed through as one bit field; nothing here builds or checks
		// individual bits.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x21, mode);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC - n
	public int hprt_cmd_turn_underline_mode_on_off_wrap(int model, byte underline, byte[] out, int outSize, int[] outLen)
	{
		// underline, like the other on/off arguments below, is copied as a raw byte, so the caller
		// picks the exact value the printer expects.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x2D, underline);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC E n
	public int hprt_cmd_turn_emphasized_mode_on_off_wrap(int model, byte emphasized, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x45, emphasized);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC G n
	public int hprt_cmd_turn_double_strike_mode_on_off_wrap(int model, byte doubleStrike, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x47, doubleStrike);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC V n
	public int hprt_cmd_turn90_clockwise_rotation_mode_on_off_wrap(int model, byte rotation, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x56, rotation);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC { n
	public int hprt_cmd_turn_upside_down_print_mode_on_off_wrap(int model, byte upsideDown, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x7B, upsideDown);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS B n
	public int hprt_cmd_turn_white_black_reverse_print_mode_on_off_wrap(int model, byte reverse, byte[] out, int outSize, int[] outLen)
	{
		// Uses the GS prefix where the neighbouring style toggles use ESC, so the second byte
		// alone does not identify the command.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x42, reverse);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS b n
	public int hprt_cmd_turn_smoothing_mode_on_off_wrap(int model, byte smoothing, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1D, 0x62, smoothing);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC M n
	public int hprt_cmd_select_character_font_wrap(int model, byte characterFont, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x4D, characterFont);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC R n
	public int hprt_cmd_select_an_international_character_set_wrap(int model, byte intlCharSet, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x52, intlCharSet);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC t n
	public int hprt_cmd_select_character_code_table_wrap(int model, byte charSet, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x74, charSet);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ! n
	public int hprt_cmd_select_character_size_wrap(int model, byte charSize, byte[] out, int outSize, int[] outLen)
	{
		// charSize goes out as a single byte; width and height selections, if any, must already be
		// packed into it by the caller.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x21, charSize);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// FS &
	public int hprt_cmd_select_kanji_character_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Two fixed bytes with the FS prefix; the cancel builder below differs only in its second
		// byte.
		return put(out, outSize, outLen, null, 0, 0x1C, 0x26);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// FS .
	public int hprt_cmd_cancel_kanji_character_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1C, 0x2E);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC U n
	public int hprt_cmd_select_unidirectional_print_mode_wrap(int model, byte unidirectional, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x55, unidirectional);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC <
	public int hprt_cmd_return_home_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Fixed two-byte command with no argument.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x3C);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC $ nL nH
	public int hprt_cmd_set_absolute_print_position_wrap(int model, int position, byte[] out, int outSize, int[] outLen)
	{
		// position is split into nL then nH; the narrowing in put keeps only the low 16 bits, so
		// 400 gives 0x90 0x01 and 70000 (0x11170) gives 0x70 0x11.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x24, position, position >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC \ nL nH
	public int hprt_cmd_set_relative_print_position_wrap(int model, int position, byte[] out, int outSize, int[] outLen)
	{
		// Same low/high layout as the absolute position; a negative offset such as -1 goes out as
		// 0xFF 0xFF, the low bits of its two's complement form.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x5C, position, position >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC a n
	public int hprt_cmd_select_justification_wrap(int model, byte align, byte[] out, int outSize, int[] outLen)
	{
		// align is a single raw byte; this GS-free ESC a command is distinct from GS a, which the
		// automatic status builder further down uses.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x61, align);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS L nL nH
	public int hprt_cmd_set_left_margin_wrap(int model, int margin, byte[] out, int outSize, int[] outLen)
	{
		// margin is split low byte first, e.g. 32 becomes 0x20 0x00; four bytes in total.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x4C, margin, margin >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS W nL nH
	public int hprt_cmd_set_print_area_width_wrap(int model, int width, byte[] out, int outSize, int[] outLen)
	{
		// width 576 (2 * 256 + 64) becomes 0x40 0x02.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x57, width, width >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS P x y
	public int hprt_cmd_set_horizontal_and_vertical_motion_units_wrap(int model, byte x, byte y, byte[] out, int outSize, int[] outLen)
	{
		// x and y are single bytes, not pairs, so the command is four bytes.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x50, x, y);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC L
	public int hprt_cmd_select_page_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Fixed two-byte switch; nothing here records which mode the printer is in, so the
		// page-mode builders that follow do not depend on it having been called.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x4C);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC S
	public int hprt_cmd_select_standard_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x53);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC T n
	public int hprt_cmd_select_print_direction_in_page_mode_wrap(int model, byte direction, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x54, direction);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC W xL xH yL yH dxL dxH dyL dyH
	public int hprt_cmd_set_print_area_in_page_mode_wrap(int model, int horizontal, int vertical, int width, int height, byte[] out, int outSize, int[] outLen)
	{
		// Each of the four ints becomes its own low/high pair, in the order x origin, y origin,
		// width, height, for ten bytes in all. Example: 0, 0, 384, 800 gives 00 00 00 00 80 01 20
		// 03, since 384 is 0x180 and 800 is 0x320.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x57, horizontal, horizontal >> 8, vertical, vertical >> 8,
				width, width >> 8, height, height >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS $ nL nH
	public int hprt_cmd_set_absolute_vertical_print_position_in_page_mode_wrap(int model, int vertical, byte[] out, int outSize, int[] outLen)
	{
		// Four bytes: the GS prefix, its command byte and vertical as a low/high pair.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x24, vertical, vertical >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS \ nL nH
	public int hprt_cmd_set_relative_vertical_print_position_in_page_mode_wrap(int model, int vertical, byte[] out, int outSize, int[] outLen)
	{
		// Same layout as the absolute vertical position; negative offsets go out as their two's
		// complement low 16 bits.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x5C, vertical, vertical >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS H n
	public int hprt_cmd_select_print_position_HRI_characters_wrap(int model, byte position, byte[] out, int outSize, int[] outLen)
	{
		// position is one raw byte.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x48, position);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS f n
	public int hprt_cmd_select_font_HRI_characters_wrap(int model, byte font, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1D, 0x66, font);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS h n
	public int hprt_cmd_set_bar_code_height_wrap(int model, byte height, byte[] out, int outSize, int[] outLen)
	{
		// height is a byte, so values up to 255 fit; passing (byte)200 still sends 0xC8.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x68, height);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS w n
	public int hprt_cmd_set_bar_code_width_wrap(int model, byte width, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1D, 0x77, width);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS k m n d1...dn
	public int hprt_cmd_print_bar_code_wrap(int model, int codeFormat, byte[] content, int contentLen, byte[] out, int outSize, int[] outLen)
	{
		// n carries only the low byte of contentLen, while the copied block is contentLen bytes
		// long. Example: codeFormat 73 with 12 bytes of content gives 1D 6B 49 0C and then the 12
		// bytes, 16 in total; codeFormat is an int and is also cut to one byte.
		return put(out, outSize, outLen, content, contentLen, 0x1D, 0x6B, codeFormat, contentLen);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 49, fn 65: select the model
	public int hprt_cmd_qr_select_the_model_wrap(int model, byte modelNum, byte[] out, int outSize, int[] outLen)
	{
		// pL pH = 4, 0 count the four bytes after them: 0x31, 0x41, modelNum and the trailing
		// 0x00, making nine bytes in all.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, modelNum, 0x00);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 49, fn 67: module size
	public int hprt_cmd_qr_set_the_size_of_module_wrap(int model, byte moduleSize, byte[] out, int outSize, int[] outLen)
	{
		// pL 3 counts 0x31, the function byte 0x43 and moduleSize; the command is eight bytes.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, moduleSize);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 49, fn 69: error correction level
	public int hprt_cmd_qr_select_the_error_correction_level_wrap(int model, byte errorLevel, byte[] out, int outSize, int[] outLen)
	{
		// Same eight-byte layout as the module size; only the function byte and the argument
		// differ.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, errorLevel);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 49, fn 80: store the data; pL pH count the 3 bytes after them plus the data
	public int hprt_cmd_qr_store_the_data_in_the_symbol_storage_area_wrap(int model, byte[] content, int contentLen, byte[] out, int outSize, int[] outLen)
	{
		// p counts the cn, fn and 0x30 bytes plus the data: 20 data bytes give p = 23, sent as
		// 0x17 0x00.
		int p = contentLen + 3;
		// The head is eight bytes, so the whole command for 20 data bytes is 28, and outSize must
		// cover the data as well as the head.
		return put(out, outSize, outLen, content, contentLen, 0x1D, 0x28, 0x6B, p, p >> 8, 0x31, 0x50, 0x30);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 49, fn 81: print the stored symbol
	public int hprt_cmd_qr_print_the_symbol_data_in_the_symbol_storage_area_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Fixed eight bytes; nothing here tracks whether a store call came first, so the caller
		// orders store and print.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 49, fn 82: transmit the stored symbol's size
	public int hprt_cmd_qr_transmit_the_size_information_of_the_symbol_data_in_the_symbol_storage_area_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Identical to the print command except for the function byte 0x52.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x52, 0x30);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS k a model ecl nL nH d1...dn: store and print in one command
	public int hprt_cmd_qr_print_the_symbol_data_mpt_wrap(int model, byte[] content, int contentLen, byte qrModel, byte ecl, byte[] out, int outSize, int[] outLen)
	{
		// The content length follows qrModel and ecl as a two-byte pair, low byte first: 300 bytes
		// give 0x2C 0x01. The head is seven bytes, so the total is 7 + contentLen.
		return put(out, outSize, outLen, content, contentLen, 0x1D, 0x6B, 0x61, qrModel, ecl, contentLen, contentLen >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 48, fn 65: columns
	public int hprt_cmd_pdf417_set_the_number_of_columns_in_the_data_region_wrap(int model, byte columns, byte[] out, int outSize, int[] outLen)
	{
		// The PDF417 setters reuse the QR layout with cn 0x30 in place of 0x31; each is eight
		// bytes with one argument.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x30, 0x41, columns);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 48, fn 66: rows
	public int hprt_cmd_pdf417_set_the_number_of_rows_wrap(int model, byte rows, byte[] out, int outSize, int[] outLen)
	{
		// rows is one raw byte after function byte 0x42.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x30, 0x42, rows);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 48, fn 67: module width
	public int hprt_cmd_pdf417_set_the_width_of_the_module_wrap(int model, byte moduleWidth, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x30, 0x43, moduleWidth);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 48, fn 68: row height
	public int hprt_cmd_pdf417_set_the_row_height_wrap(int model, byte height, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x30, 0x44, height);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 48, fn 69: error correction level
	public int hprt_cmd_pdf417_set_the_error_correction_level_wrap(int model, byte correctionLevel, byte errorCorrectionCodewords, byte[] out, int outSize, int[] outLen)
	{
		// pL is 4 here because two argument bytes, the level and the codeword count, follow the
		// function byte; nine bytes in total.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x04, 0x00, 0x30, 0x45, correctionLevel, errorCorrectionCodewords);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 48, fn 70: options
	public int hprt_cmd_pdf417_select_the_options_wrap(int model, byte option, byte[] out, int outSize, int[] outLen)
	{
		// option is one byte, sent unchanged.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x30, 0x46, option);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 48, fn 80: store the data; pL pH count the 3 bytes after them plus the data
	public int hprt_cmd_pdf417_store_the_data_in_the_symbol_storage_area_wrap(int model, byte[] content, int contentLen, byte[] out, int outSize, int[] outLen)
	{
		// Same rule as the QR store: p = contentLen + 3, so 100 bytes of data give p = 103 (0x67
		// 0x00).
		int p = contentLen + 3;
		// The only difference from the QR store is cn 0x30 after pH; total length is again 8 +
		// contentLen.
		return put(out, outSize, outLen, content, contentLen, 0x1D, 0x28, 0x6B, p, p >> 8, 0x30, 0x50, 0x30);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 48, fn 81: print the stored symbol
	public int hprt_cmd_pdf417_print_the_symbol_data_in_the_symbol_storage_area_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x30, 0x51, 0x30);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( k, cn 48, fn 82: transmit the stored symbol's size
	public int hprt_cmd_pdf417_transmit_the_size_information_of_the_symbol_data_in_the_symbol_storage_area_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x30, 0x52, 0x30);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC * m nL nH d1...dk
	public int hprt_cmd_select_bit_image_mode_wrap(int model, byte mode, int width, byte[] data, int dataLen, byte[] out, int outSize, int[] outLen)
	{
		// mode is one byte and width a low/high pair, giving a five-byte head; dataLen bytes of
		// data are copied as given and are not checked against width.
		return put(out, outSize, outLen, data, dataLen, 0x1B, 0x2A, mode, width, width >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS v 0 m xL xH yL yH: xl is the width in bytes and xh the height in dots. Both ints go out
	// as two bytes each, so the 8-byte header is complete.
	public int hprt_cmd_print_raster_img_cmd_header_wrap(int model, byte m, int xl, int xh, byte[] out, int outSize, int[] outLen)
	{
		// Example: xl 48 and xh 200 give 1D 76 30 m 30 00 C8 00. No image data is written, so the
		// caller sends the rows separately and outSize needs only 8.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x76, 0x30, m, xl, xl >> 8, xh, xh >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS v 0 m xL xH yL yH d1...dk, the same header as above followed by all of data
	public int hprt_cmd_print_raster_bit_image_wrap(int model, byte m, int xl, int xh, byte[] data, byte[] out, int outSize, int[] outLen)
	{
		// The tail length is data.length, so the whole array is appended and a null data fails
		// with NullPointerException before put runs; total length is 8 + data.length.
		return put(out, outSize, outLen, data, data.length, 0x1D, 0x76, 0x30, m, xl, xl >> 8, xh, xh >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// FS q n, then the n images as given in data
	public int hprt_cmd_define_nv_bit_image_fmode_wrap(int model, byte imageCount, byte[] data, int dataLen, byte[] out, int outSize, int[] outLen)
	{
		// imageCount is one byte; the images themselves, with whatever size fields they need, must
		// already be laid out in data, since only dataLen raw bytes are copied.
		return put(out, outSize, outLen, data, dataLen, 0x1C, 0x71, imageCount);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// FS p n m
	public int hprt_cmd_print_NV_bit_image_wrap(int model, byte keyCode1, byte keyCode2, byte[] out, int outSize, int[] outLen)
	{
		// Four bytes: FS p and the two key-code bytes.
		return put(out, outSize, outLen, null, 0, 0x1C, 0x70, keyCode1, keyCode2);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS * x y d1...dk
	public int hprt_cmd_define_downloaded_bit_image_wrap(int model, byte xMag, byte yMag, byte[] data, int dataLen, byte[] out, int outSize, int[] outLen)
	{
		// xMag and yMag are single bytes ahead of the data; the total is 4 + dataLen.
		return put(out, outSize, outLen, data, dataLen, 0x1D, 0x2A, xMag, yMag);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS / m
	public int hprt_cmd_print_downloaded_bit_image_wrap(int model, byte storeIndex, byte[] out, int outSize, int[] outLen)
	{
		// storeIndex is one byte; three bytes in all.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x2F, storeIndex);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 67: define NV graphics, raster format.
	public int hprt_cmd_define_the_NV_graphics_data_raster_gmode_wrap(int model, byte keyCode1, byte keyCode2, int width, int height, byte[] data, int dataLen, byte[] out, int outSize, int[] outLen)
	{
		// graphicsHead gets p = 11 + dataLen because the body after pL pH has 11 bytes (0x30, fn,
		// 0x30, two key codes, 0x01, width pair, height pair, 0x31) and p must count them plus the
		// data. Example: 500 data bytes give p = 511, sent as 0xFF 0x01; the head is 16 bytes and
		// the command 516.
		return put(out, outSize, outLen, data, dataLen, graphicsHead(11 + dataLen,
				0x30, 0x43, 0x30, keyCode1, keyCode2, 0x01, width, width >> 8, height, height >> 8, 0x31));
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 68: define NV graphics, column format.
	public int hprt_cmd_define_the_NV_graphics_data_column_gmode_wrap(int model, byte keyCode1, byte keyCode2, int width, int height, byte[] data, int dataLen, byte[] out, int outSize, int[] outLen)
	{
		// Same 11-byte body and p rule as the raster definition; only the function byte 0x44
		// differs.
		return put(out, outSize, outLen, data, dataLen, graphicsHead(11 + dataLen,
				0x30, 0x44, 0x30, keyCode1, keyCode2, 0x01, width, width >> 8, height, height >> 8, 0x31));
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 83: define download graphics, raster format.
	public int hprt_cmd_define_the_downloaded_graphics_data_raster_gmode_wrap(int model, byte keyCode1, byte keyCode2, int width, int height, byte[] data, int dataLen, byte[] out, int outSize, int[] outLen)
	{
		// Same body as the NV raster definition with function byte 0x53; p again counts 11 plus
		// the data.
		return put(out, outSize, outLen, data, dataLen, graphicsHead(11 + dataLen,
				0x30, 0x53, 0x30, keyCode1, keyCode2, 0x01, width, width >> 8, height, height >> 8, 0x31));
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 84: define download graphics, column format.
	public int hprt_cmd_define_the_downloaded_graphics_data_column_gmode_wrap(int model, byte keyCode1, byte keyCode2, int width, int height, byte[] data, int dataLen, byte[] out, int outSize, int[] outLen)
	{
		// Function byte 0x54, otherwise identical to the other three definition builders,
		// including the switch to the long form when p passes 65535.
		return put(out, outSize, outLen, data, dataLen, graphicsHead(11 + dataLen,
				0x30, 0x54, 0x30, keyCode1, keyCode2, 0x01, width, width >> 8, height, height >> 8, 0x31));
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 67, the header alone: p counts the raster data the caller sends next,
	// (width + 7) / 8 bytes per row.
	public int hprt_cmd_define_the_NV_graphics_data_cmd_header_raster_gmode_wrap(int model, byte keyCode1, byte keyCode2, int width, int height, byte[] out, int outSize, int[] outLen)
	{
		// Rows round up to whole bytes: width 8 needs 1 byte per row, width 9 needs 2. Example:
		// width 100 and height 50 give 13 * 50 = 650 and p = 661, sent as 0x95 0x02; put writes
		// only the 16 head bytes, or 18 in the long form.
		return put(out, outSize, outLen, null, 0, graphicsHead(11 + ((width + 7) / 8) * height,
				0x30, 0x43, 0x30, keyCode1, keyCode2, 0x01, width, width >> 8, height, height >> 8, 0x31));
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 112: store graphics in the print buffer, raster format.
	public int hprt_cmd_store_the_graphics_data_in_the_print_buffer_raster_gmode_wrap(int model, byte xMag, byte yMag, int width, int height, byte[] data, int dataLen, byte[] out, int outSize, int[] outLen)
	{
		// The body here is 10 bytes (0x30, fn, 0x30, xMag, yMag, 0x31, width pair, height pair),
		// so p = 10 + dataLen and the short-form head is 15 bytes.
		return put(out, outSize, outLen, data, dataLen, graphicsHead(10 + dataLen,
				0x30, 0x70, 0x30, xMag, yMag, 0x31, width, width >> 8, height, height >> 8));
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 113: store graphics in the print buffer, column format.
	public int hprt_cmd_store_the_graphics_data_in_the_print_buffer_column_gmode_wrap(int model, byte xMag, byte yMag, int width, int height, byte[] data, int dataLen, byte[] out, int outSize, int[] outLen)
	{
		// Same 10-byte body and p rule as the raster store; only the function byte 0x71 differs.
		return put(out, outSize, outLen, data, dataLen, graphicsHead(10 + dataLen,
				0x30, 0x71, 0x30, xMag, yMag, 0x31, width, width >> 8, height, height >> 8));
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 50: print the buffered graphics
	public int hprt_cmd_print_the_graphics_data_in_the_print_buffer_gmode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// pL 2 counts 0x30 and the function byte; fixed seven bytes.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x02, 0x00, 0x30, 0x32);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 49: the same density for x and y
	public int hprt_cmd_set_the_reference_dot_density_for_graphics_gmode_wrap(int model, byte density, byte[] out, int outSize, int[] outLen)
	{
		// density is written twice, as the x and the y value, so pL is 4.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x04, 0x00, 0x30, 0x31, density, density);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 48: NV graphics capacity
	public int hprt_cmd_transmit_the_NV_graphics_memory_capacity_gmode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Fixed seven bytes; the reply is read elsewhere, nothing here waits for it.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x02, 0x00, 0x30, 0x00);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 51: remaining NV graphics capacity
	public int hprt_cmd_transmit_the_remaining_capacity_of_the_NV_graphics_memory_gmode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Same fixed layout as the capacity query, function byte 0x03.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x02, 0x00, 0x30, 0x03);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 52: remaining download graphics capacity
	public int hprt_cmd_transmit_the_remaining_capacity_of_the_download_graphics_memory_gmode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Same fixed layout, function byte 0x04.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x02, 0x00, 0x30, 0x04);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 64: NV key codes, "KC"
	public int hprt_cmd_transmit_the_key_code_list_for_defined_NV_graphics_gmode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// pL 4 counts 0x30, the function byte and the two letters.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x04, 0x00, 0x30, 0x40, 0x4B, 0x43);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 80: download key codes, "KC"
	public int hprt_cmd_transmit_the_key_code_list_for_defined_download_graphics_gmode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Same as the NV list query with function byte 0x50.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x04, 0x00, 0x30, 0x50, 0x4B, 0x43);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 65: delete all NV graphics, "CLR"
	public int hprt_cmd_delete_all_NV_graphics_data_gmode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// pL 5 counts 0x30, the function byte and the three letters; ten bytes in all.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x05, 0x00, 0x30, 0x41, 0x43, 0x4C, 0x52);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 81: delete all download graphics, "CLR"
	public int hprt_cmd_delete_all_memory_graphics_data_gmode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Identical to the NV delete-all except for function byte 0x51.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x05, 0x00, 0x30, 0x51, 0x43, 0x4C, 0x52);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 66: delete one NV graphic
	public int hprt_cmd_delete_the_specified_NV_graphics_data_gmode_wrap(int model, byte keyCode1, byte keyCode2, byte[] out, int outSize, int[] outLen)
	{
		// The two key-code bytes follow the function byte, so pL is 4 and the command nine bytes.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x04, 0x00, 0x30, 0x42, keyCode1, keyCode2);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 82: delete one download graphic
	public int hprt_cmd_delete_the_specified_download_memory_graphics_data_gmode_wrap(int model, byte keyCode1, byte keyCode2, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x04, 0x00, 0x30, 0x52, keyCode1, keyCode2);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 69: print one NV graphic
	public int hprt_cmd_print_the_specified_NV_graphics_data_gmode_wrap(int model, byte keyCode1, byte keyCode2, byte xMag, byte yMag, byte[] out, int outSize, int[] outLen)
	{
		// pL 6 counts 0x30, the function byte, two key codes and two magnifications; eleven bytes
		// in all.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x06, 0x00, 0x30, 0x45, keyCode1, keyCode2, xMag, yMag);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( L fn 85: print one download graphic
	public int hprt_cmd_print_the_specified_downloaded_graphics_data_gmode_wrap(int model, byte keyCode1, byte keyCode2, byte xMag, byte yMag, byte[] out, int outSize, int[] outLen)
	{
		// Same as the NV print with function byte 0x55.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4C, 0x06, 0x00, 0x30, 0x55, keyCode1, keyCode2, xMag, yMag);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// DLE EOT n
	public int hprt_cmd_transmit_real_time_status_wrap(int model, byte requestStatus, byte[] out, int outSize, int[] outLen)
	{
		// Three bytes; requestStatus is one raw byte.
		return put(out, outSize, outLen, null, 0, 0x10, 0x04, requestStatus);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// DLE EOT 7 n
	public int hprt_cmd_transmit_specified_status_in_real_time_wrap(int model, byte requestStatus, byte[] out, int outSize, int[] outLen)
	{
		// A fixed 0x07 sits between DLE EOT and the request byte, making four bytes.
		return put(out, outSize, outLen, null, 0, 0x10, 0x04, 0x07, requestStatus);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS r n
	public int hprt_cmd_transmit_status_wrap(int model, int requestStatus, byte[] out, int outSize, int[] outLen)
	{
		// requestStatus is an int here and only its low byte is sent.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x72, requestStatus);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC u, without its n: the caller's buffer is 2 bytes
	public int hprt_cmd_transmit_peripheral_device_status_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Two fixed bytes.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x75);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC v
	public int hprt_cmd_transmit_paper_sensor_status_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1B, 0x76);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS a n
	public int hprt_cmd_enable_disable_ASB_wrap(int model, byte enabled, byte[] out, int outSize, int[] outLen)
	{
		// enabled is one raw byte, so it may carry more than a plain on/off value.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x61, enabled);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// DLE ENQ n
	public int hprt_cmd_send_real_time_request_to_printer_wrap(int model, byte request, byte[] out, int outSize, int[] outLen)
	{
		// Three bytes: DLE ENQ and the request.
		return put(out, outSize, outLen, null, 0, 0x10, 0x05, request);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS I n
	public int hprt_cmd_transmit_printer_id_wrap(int model, byte idType, byte[] out, int outSize, int[] outLen)
	{
		// idType is one raw byte.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x49, idType);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS I A
	public int hprt_cmd_transmit_printer_version_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// The same command as the ID request, with the argument fixed to 0x41.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x49, 0x41);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS V m
	public int hprt_cmd_select_cut_mode_and_cut_paper_wrap(int model, byte mode, byte[] out, int outSize, int[] outLen)
	{
		// Only the mode byte follows; no feed amount is added here.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x56, mode);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC p m t1 t2
	public int hprt_cmd_generate_pulse_wrap(int model, byte pin, byte onTime, byte offTime, byte[] out, int outSize, int[] outLen)
	{
		// The three argument bytes go out in the order pin, on time, off time.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x70, pin, onTime, offTime);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// DLE DC4 1 m t
	public int hprt_cmd_generate_pulse_in_real_time_wrap(int model, byte device, byte pulse, byte[] out, int outSize, int[] outLen)
	{
		// A fixed 0x01 follows DLE DC4, then device and pulse; five bytes.
		return put(out, outSize, outLen, null, 0, 0x10, 0x14, 0x01, device, pulse);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC ( A: beeper
	public int hprt_cmd_beep_integrated_beeper_wrap(int model, byte mode, byte cycles, byte interval, byte[] out, int outSize, int[] outLen)
	{
		// pL 4 counts 0x30, mode, cycles and interval; nine bytes in all.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x28, 0x41, 0x04, 0x00, 0x30, mode, cycles, interval);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// FS ( L fn 65
	public int hprt_cmd_feed_paper_to_the_label_peeling_position_wrap(int model, byte mode, byte[] out, int outSize, int[] outLen)
	{
		// pL 2 counts the function byte 0x41 and mode; seven bytes.
		return put(out, outSize, outLen, null, 0, 0x1C, 0x28, 0x4C, 0x02, 0x00, 0x41, mode);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// FS ( L fn 66
	public int hprt_cmd_feed_paper_to_the_cutting_position_wrap(int model, byte mode, byte[] out, int outSize, int[] outLen)
	{
		// Same seven-byte layout, function byte 0x42.
		return put(out, outSize, outLen, null, 0, 0x1C, 0x28, 0x4C, 0x02, 0x00, 0x42, mode);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// FS ( L fn 67
	public int hprt_cmd_feed_paper_to_the_print_starting_position_wrap(int model, byte mode, byte[] out, int outSize, int[] outLen)
	{
		// Same seven-byte layout, function byte 0x43.
		return put(out, outSize, outLen, null, 0, 0x1C, 0x28, 0x4C, 0x02, 0x00, 0x43, mode);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS FF
	public int hprt_cmd_goto_next_label_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Two fixed bytes.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x0C);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( K fn 48
	public int hprt_cmd_select_the_print_control_mode_wrap(int model, byte controlMode, byte[] out, int outSize, int[] outLen)
	{
		// GS ( K builders share this layout: pL 2 counts the function byte and the one argument.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4B, 0x02, 0x00, 0x30, controlMode);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( K fn 49
	public int hprt_cmd_select_the_print_density_wrap(int model, byte density, byte[] out, int outSize, int[] outLen)
	{
		// density is one raw byte after function byte 0x31.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4B, 0x02, 0x00, 0x31, density);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( K fn 50
	public int hprt_cmd_select_the_print_speed_wrap(int model, byte speed, byte[] out, int outSize, int[] outLen)
	{
		// speed is one raw byte after function byte 0x32.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4B, 0x02, 0x00, 0x32, speed);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( K fn 97
	public int hprt_cmd_select_the_number_of_parts_for_the_thermal_head_energizing_wrap(int model, byte headMode, byte[] out, int outSize, int[] outLen)
	{
		// headMode is one raw byte after function byte 0x61.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x4B, 0x02, 0x00, 0x61, headMode);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( A n m
	public int hprt_cmd_execute_test_print_wrap(int model, byte paper, byte pattern, byte[] out, int outSize, int[] outLen)
	{
		// pL 2 counts paper and pattern, which follow directly with no function byte of their own.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x28, 0x41, 0x02, 0x00, paper, pattern);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ( D pL 0 20, then listLen bytes of the list
	public int hprt_cmd_enable_real_time_command_wrap(int model, byte pL, byte[] realtimeList, byte listLen, byte[] out, int outSize, int[] outLen)
	{
		// pL is sent as given with pH fixed at 0; nothing here derives it from listLen. listLen &
		// 0xFF reads the byte as unsigned, so (byte)200 copies 200 bytes; the head is six bytes.
		return put(out, outSize, outLen, realtimeList, listLen & 0xFF, 0x1D, 0x28, 0x44, pL, 0x00, 0x14);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// DLE DC4 2 1 8
	public int hprt_cmd_execute_power_off_sequence_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Fixed five bytes with no argument.
		return put(out, outSize, outLen, null, 0, 0x10, 0x14, 0x02, 0x01, 0x08);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// DLE DC4 8 1 3 20 1 6 2 8
	public int hprt_cmd_clear_buffer_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// A fixed ten-byte sequence with no argument.
		return put(out, outSize, outLen, null, 0, 0x10, 0x14, 0x08, 0x01, 0x03, 0x14, 0x01, 0x06, 0x02, 0x08);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// ESC = n
	public int hprt_cmd_select_peripheral_device_wrap(int model, byte device, byte[] out, int outSize, int[] outLen)
	{
		// device is one raw byte.
		return put(out, outSize, outLen, null, 0, 0x1B, 0x3D, device);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US B N n, then n bytes of the name
	public int hprt_cmd_set_bt_name_wrap(int model, byte[] name, byte nameLen, byte[] out, int outSize, int[] outLen)
	{
		// nameLen is used twice: as the n byte and, read unsigned, as the copy count. A 9-byte
		// name gives 1F 42 4E 09 and the 9 bytes, 13 in total.
		return put(out, outSize, outLen, name, nameLen & 0xFF, 0x1F, 0x42, 0x4E, nameLen);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// FS g 1 0 a1 a2 a3 a4 nL nH d1...dk: a1..a4 is the index, low byte first
	public int hprt_cmd_write_to_nv_user_memory_wrap(int model, int index, int bytes, byte[] data, int dataLen, byte[] out, int outSize, int[] outLen)
	{
		// Example: index 0x12345 and bytes 16 give 1C 67 31 00 45 23 01 00 10 00, a 14-byte head,
		// then dataLen bytes; bytes is sent as given and is not derived from dataLen.
		return put(out, outSize, outLen, data, dataLen, 0x1C, 0x67, 0x31, 0x00, index, index >> 8, index >> 16, index >> 24, bytes, bytes >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// FS g 2 0 a1 a2 a3 a4 nL nH: a1..a4 is the index, low byte first
	public int hprt_cmd_read_from_nv_user_memory_wrap(int model, int index, int bytes, byte[] out, int outSize, int[] outLen)
	{
		// Same 14-byte head as the write with function 0x32 and no data appended.
		return put(out, outSize, outLen, null, 0, 0x1C, 0x67, 0x32, 0x00, index, index >> 8, index >> 16, index >> 24, bytes, bytes >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS :
	public int hprt_cmd_start_macro_definition_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Two fixed bytes.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x3A);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// GS ^ r t m: the arguments go out in reverse order
	public int hprt_cmd_execute_macro_wrap(int model, byte mode, byte waitTime, byte times, byte[] out, int outSize, int[] outLen)
	{
		// times fills the r position, waitTime t and mode m, so the wire order is the reverse of
		// the parameter list.
		return put(out, outSize, outLen, null, 0, 0x1D, 0x5E, times, waitTime, mode);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US G wL wH hL hH
	public int hprt_cmd_draw_background_grid_wrap(int model, int width, int height, byte[] out, int outSize, int[] outLen)
	{
		// width and height become two low/high pairs: 384 by 200 gives 80 01 C8 00.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x47, width, width >> 8, height, height >> 8);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US g
	public int hprt_cmd_exit_draw_background_grid_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Two fixed bytes.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x67);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US M 1
	public int hprt_cmd_set_1track_card_reader_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// The five track-mode builders differ only in their third byte, the ASCII digits '1' to
		// '5'; each command is three bytes.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x4D, 0x31);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US M 2
	public int hprt_cmd_set_2track_card_reader_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1F, 0x4D, 0x32);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US M 3
	public int hprt_cmd_set_3track_card_reader_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1F, 0x4D, 0x33);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US M 4: tracks 1 and 2
	public int hprt_cmd_set_1_2track_card_reader_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1F, 0x4D, 0x34);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US M 5: tracks 1, 2 and 3
	public int hprt_cmd_set_123track_card_reader_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		return put(out, outSize, outLen, null, 0, 0x1F, 0x4D, 0x35);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// SUB
	public int hprt_cmd_cancel_track_card_reader_mode_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// A single byte with no US prefix, unlike the mode setters it cancels.
		return put(out, outSize, outLen, null, 0, 0x1A);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US R
	public int hprt_cmd_selecting_mode_of_reading_smart_card_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Two bytes; the cancel builder below adds a 0x00 and needs an outSize of 3.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x52);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US O n
	public int hprt_cmd_selecting_mode_of_operate_smart_card_wrap(int model, byte mode, byte[] out, int outSize, int[] outLen)
	{
		// mode is one raw byte.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x4F, mode);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US R 0
	public int hprt_cmd_cancel_the_mode_of_read_smart_card_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Same first two bytes as the select builder with a trailing 0x00.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x52, 0x00);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US A n, then the APDU GET CHALLENGE for 8 bytes
	public int hprt_cmd_get_random_data_from_smart_card_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// n = 5 counts the APDU that follows: class 00, instruction 84, parameters 00 00 and
		// expected length 08. Eight bytes in all.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x41, 0x05, 0x00, 0x84, 0x00, 0x00, 0x08);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US A n, then the APDU SELECT by name
	public int hprt_cmd_smart_card_select_file_wrap(int model, byte[] selectData, int dataLen, byte[] out, int outSize, int[] outLen)
	{
		// n = 5 + dataLen counts the five APDU header bytes and the name: a 7-byte name gives n
		// 12, then 00 A4 04 00 07 and the name, 8 + 7 bytes. Both n and the length byte carry only
		// their low 8 bits.
		return put(out, outSize, outLen, selectData, dataLen, 0x1F, 0x41, 5 + dataLen, 0x00, 0xA4, 0x04, 0x00, dataLen);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US A n, then the APDU GET RESPONSE
	public int hprt_cmd_smart_card_get_response_wrap(int model, byte dataLength, byte[] out, int outSize, int[] outLen)
	{
		// dataLength sits in the last APDU position, after the fixed instruction C0 and two zero
		// parameters.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x41, 0x05, 0x00, 0xC0, 0x00, 0x00, dataLength);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US A n, then the APDU READ RECORD
	public int hprt_cmd_smart_card_read_record_wrap(int model, byte recordNumber, byte appointLength, byte mode, byte[] out, int outSize, int[] outLen)
	{
		// Parameters go out in the order recordNumber, mode, appointLength, which is not their
		// order in the signature.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x41, 0x05, 0x00, 0xB2, recordNumber, mode, appointLength);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US E cmd lenL lenH data: reset
	public int hprt_cmd_eh_reset_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// The eh builders share one layout: US E, a command byte from 0x30 to 0x38, a low/high
		// data length and that many bytes; here the length is 0 and the command five bytes.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x45, 0x30, 0x00, 0x00);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US E: default configuration
	public int hprt_cmd_eh_set_default_configuration_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Length 0, so five bytes, command byte 0x31.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x45, 0x31, 0x00, 0x00);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US E: encryption type
	public int hprt_cmd_eh_set_encryption_type_wrap(int model, byte type, byte[] out, int outSize, int[] outLen)
	{
		// Length 1 counts the type byte; six bytes in all.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x45, 0x32, 0x01, 0x00, type);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US E: request attestation data
	public int hprt_cmd_eh_request_attestation_data_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Length 0 with command byte 0x33.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x45, 0x33, 0x00, 0x00);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US E: send attestation data, dataLen bytes of it
	public int hprt_cmd_eh_send_attestation_data_wrap(int model, byte[] data, byte dataLen, byte[] out, int outSize, int[] outLen)
	{
		// dataLen fills lenL and lenH is fixed at 0, so the data length is at most 255; & 0xFF
		// makes the copy count unsigned, e.g. (byte)130 sends and copies 130 bytes.
		return put(out, outSize, outLen, data, dataLen & 0xFF, 0x1F, 0x45, 0x34, dataLen, 0x00);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US E: enable or disable
	public int hprt_cmd_eh_enable_wrap(int model, byte enable, byte[] out, int outSize, int[] outLen)
	{
		// Length 1 counts the enable byte.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x45, 0x35, 0x01, 0x00, enable);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US E: return all track data
	public int hprt_cmd_eh_return_all_track_data_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Length 0 with command byte 0x36.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x45, 0x36, 0x00, 0x00);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US E: encrypt all tracks
	public int hprt_cmd_eh_set_encryption_all_track_wrap(int model, byte[] out, int outSize, int[] outLen)
	{
		// Length 0 with command byte 0x37.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x45, 0x37, 0x00, 0x00);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// US E: encryption mode
	public int hprt_cmd_eh_set_encryption_mode_wrap(int model, byte mode, byte[] out, int outSize, int[] outLen)
	{
		// Length 1 counts the mode byte; command byte 0x38.
		return put(out, outSize, outLen, null, 0, 0x1F, 0x45, 0x38, 0x01, 0x00, mode);
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	// Writes head, one byte per int (its low byte), then tailLen bytes of tail, into out.
	// Writes nothing and returns -1 if the command would be longer than outSize.
	// GS ( L pL pH, or GS 8 L p1 p2 p3 p4 once p passes 65535, followed by body.
	private static int[] graphicsHead(int p, int... body)
	{
		// p up to 65535 uses the five-byte GS ( L start with a two-byte count; larger p uses GS 8
		// L with four count bytes. Example: p = 70011 (0x1117B) gives 1D 38 4C 7B 11 01 00.
		int[] start = p <= 0xFFFF ? new int[] {0x1D, 0x28, 0x4C, p, p >> 8} : new int[] {0x1D, 0x38, 0x4C, p, p >> 8, p >> 16, p >> 24};
		// copyOf makes an array sized for start plus body, with start at the front and zeros after
		// it.
		int[] head = Arrays.copyOf(start, start.length + body.length);
		// The body fills the zero slots right after start, so the result is prefix, count bytes,
		// body in that order.
		System.arraycopy(body, 0, head, start.length, body.length);
		// The returned ints become put's head; their low bytes are written there, which is why p
		// >> 8 and the like need no masking.
		return head;
	}
////////////////////////////////////////////////////////////////////////////////////////////////////
	private int put(byte[] out, int outSize, int[] outLen, byte[] tail, int tailLen, int... head)
	{
		// length is the full command size, head plus data.
		int length = head.length + tailLen;
		// The check runs before any write, so on failure out and outLen keep their previous
		// contents; a negative tailLen is also rejected here.
		if (tailLen < 0 || length > outSize)
		{
			return -1;
		}
		for (int i = 0; i < head.length; i++)
		{
			// The cast keeps the low 8 bits, which is how every p >> 8 or width >> 8 becomes the
			// matching byte and how widened negative bytes return to their original value.
			out[i] = (byte)head[i];
		}
		// Skipping the copy when tailLen is 0 lets builders pass a null tail.
		if (tailLen > 0)
		{
			// arraycopy throws IndexOutOfBoundsException if tail holds fewer than tailLen bytes or
			// out is shorter than length, and NullPointerException if tail is null with tailLen
			// above 0.
			System.arraycopy(tail, 0, out, head.length, tailLen);
		}
		// outLen must have at least one element; only index 0 is set, and only on success.
		outLen[0] = length;
		return 0;
	}
}
