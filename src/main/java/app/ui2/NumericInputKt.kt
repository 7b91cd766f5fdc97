/*
 * Supplies composables for a digit-only input field and for labels that mix several text styles in
 * one Text. The input field keeps its own text in remembered state and accepts only edits that are
 * empty or all digits. It trims each accepted edit to a maximum length, reports the result to the
 * caller and moves focus onward when an edit overruns the limit. The label helpers each build one
 * AnnotatedString, either by joining styled pieces or by marking bold ranges found in a whole
 * string, and render it with a single Text. Colours and typography come from AppTheme.
 */
package app.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.credit.products.AppTheme

@Composable
fun showNumericTextField(
    initChar:String,
    maxLength:Int,
    modifier: Modifier = Modifier,
    onValueChange:(String)-> Unit = { prevChar -> }
) {
    // Seeded from initChar on first composition only; later changes to initChar do not reset the
    // field.
    val input = remember { mutableStateOf(initChar) }
    // Matches strings of one or more digits; the empty string is accepted separately so the field
    // can be cleared.
    val regex = remember { Regex("^\\d+$") }
    val focusManager = LocalFocusManager.current

    val colorsField = AppTheme.colors
    // Selection handles use the accent colour, and highlighted text uses the accent at 40% alpha.
    val enabledFor = TextSelectionColors(colorsField.accent, colorsField.accent.copy(alpha = 0.4f))
    CompositionLocalProvider(LocalTextSelectionColors provides enabledFor){
        val inputWidth = Modifier.width(120.dp).padding(end = 6.dp).then(modifier)
        BasicTextField(
            value = readInput(input),
            onValueChange = {
                if (it.isEmpty() || regex.matches(it)) {
                    // For example, maxLength 4 and a paste of "123456" stores "1234", reports
                    // "1234", then moves focus since 6 > 4. Any rejected edit leaves the state
                    // unchanged, so the field keeps its previous text.
                    writeInput(input, it.take(maxLength))
                    onValueChange(readInput(input))
                    // Typing past the limit hands focus on to the next field
                    if (it.length > maxLength) {
                        focusManager.moveFocus(FocusDirection.Next)
                    }
                }
            },
            modifier = inputWidth,
            textStyle = AppTheme.typo.inputStyle.copy(color = AppTheme.colors.inputText, textAlign = TextAlign.Center),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            cursorBrush = SolidColor(AppTheme.colors.accent)
        )
    }
}

private fun readInput(input:MutableState<String>) = input.value

private fun writeInput(input:MutableState<String>,value:String){
    input.value = value
}



@Composable
fun showTextPair(text1: String, text2:String, modifier: Modifier = Modifier){

    // text1 and text2 are appended with no separator; the spans override only the colour, size and
    // weight of labelStyle.
    val someString = buildAnnotatedString {

        val someColor = AppTheme.colors

        withStyle(SpanStyle(color = someColor.labelText(),fontSize = 14.sp)){append(text1)}


        withStyle(SpanStyle(color = someColor.labelText(),fontSize = 16.sp, fontWeight = FontWeight.Bold)){append(text2)}

    }

    Text(
        modifier = Modifier.padding(16.dp).then(modifier),
        text = someString,
        textAlign = TextAlign.Center,
        style = AppTheme.typo.labelStyle
    )


}


@Composable
fun showStyledTextList(stringStylePairList:List<Pair<String, TextStyle>>, separator:String = " ", modifier: Modifier= Modifier, textAlign: TextAlign? = null) {

    val someString = buildAnnotatedString {
        // The separator goes between items only: ["a","b"] with " " gives "a b", and an empty list
        // gives empty text.
        for ((index, stringSylePair) in stringStylePairList.withIndex()){
            val (text, style) = stringSylePair
            withStyle(style.toSpanStyle()){append(text)}
            if (index != stringStylePairList.lastIndex ) {append(separator)}
        }
    }


    Text(someString, modifier = modifier, textAlign =  textAlign)


}

@Composable
fun showBoldPartsText(
    wholeText: String,
    boldParts:List<String>,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Unspecified
){


    // indexOf finds only the first occurrence of each part; a missing part yields -1 and is
    // skipped, so "pay 10 now" with ["10","x"] bolds only the range 4 until 6.
    val indiciesList = boldParts.map{ wholeText.indexOf(it) }
    val paragraphStyles = boldParts.indices.filter { indiciesList[it] >= 0 }.map{ partIndex ->
        val someIndex = indiciesList[partIndex]
        AnnotatedString.Range(
            item = SpanStyle(fontWeight = FontWeight.Bold),
            start = someIndex,
            end = boldParts[partIndex].length + someIndex
        )
    }


    Text(
        text = AnnotatedString(
            text= wholeText,
            spanStyles =  paragraphStyles
        ),
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = style


    )
}
